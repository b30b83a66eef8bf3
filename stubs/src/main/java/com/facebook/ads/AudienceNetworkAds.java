/* Stand-in for the Audience Network SDK (com.facebook.ads), whose run-time DEX a JVM cannot load: ads never fill. */
package com.facebook.ads;

import android.content.Context;

/** SDK start-up: initialize only records that it was called. */
public final class AudienceNetworkAds {

    private static boolean sInitialized;

    private AudienceNetworkAds() {
    }

    public static synchronized void initialize(Context context) {
        sInitialized = true;
    }

    public static synchronized boolean isInitialized(Context context) {
        return sInitialized;
    }

    /** False: the stand-in runs no separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
