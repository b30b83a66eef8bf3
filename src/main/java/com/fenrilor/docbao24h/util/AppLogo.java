package com.fenrilor.docbao24h.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.util.Collections;

/**
 * Launcher shortcuts with a downloaded logo.
 */
public class AppLogo {

    /**
     * Adds a dynamic launcher shortcut named name, with the logo as icon, that opens link.
     * Dynamic shortcuts exist from Android 7.1; before that nothing is added.
     */
    public static void createDynamicSc(Context context, String link, String name, Bitmap logo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, name)
                .setShortLabel(name)
                .setIcon(Icon.createWithBitmap(logo))
                .setIntent(intent)
                .build();
        shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
