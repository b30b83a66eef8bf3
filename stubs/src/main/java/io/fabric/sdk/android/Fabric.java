/* Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: crash reporting is a
 * remote service, so this plain stand-in starts nothing and reports nothing. */
package io.fabric.sdk.android;

import android.content.Context;

/** Fabric.with(context, kits...) as MyApplication calls it. */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
