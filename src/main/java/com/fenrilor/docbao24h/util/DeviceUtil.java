package com.fenrilor.docbao24h.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device queries.
 */
public class DeviceUtil {

    /**
     * True when the package is installed on the device.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
