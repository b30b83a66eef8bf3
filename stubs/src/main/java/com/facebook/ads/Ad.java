/* Stand-in for the Audience Network SDK (com.facebook.ads). The served audience-network-sdk 5.8.0
 * cannot start under Robolectric: its ad code is a DEX file (audience_network.dex) that the SDK
 * loads at run time, which a JVM cannot load (checked: initialize() logs "Can't load Audience
 * Network Dex", isInitialized stays false, and loadAd() never calls the listener). So the SDK
 * leaves the pom and this plain stand-in takes the members the app calls: an ad that never
 * fills, reporting the failure through the SDK's own listener callback (onError). */
package com.facebook.ads;

/** An ad (banner or interstitial) as the listeners receive it. */
public interface Ad {

    void loadAd();

    void destroy();
}
