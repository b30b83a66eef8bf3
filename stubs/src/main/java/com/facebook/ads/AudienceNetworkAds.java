/* Stand-in for the Audience Network SDK (com.facebook.ads). The served audience-network-sdk 5.8.0
 * cannot start under Robolectric: its ad code is a DEX file (audience_network.dex) that the SDK
 * loads at run time, which a JVM cannot load (checked: initialize() logs "Can't load Audience
 * Network Dex", isInitialized stays false, and loadAd() never calls the listener). So the SDK
 * leaves the pom and this plain stand-in takes the members the app calls: an ad that never
 * fills, reporting the failure through the SDK's own listener callback (onError). */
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
