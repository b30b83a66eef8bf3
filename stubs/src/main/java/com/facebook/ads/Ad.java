/* Stand-in for the Audience Network SDK (com.facebook.ads), whose run-time DEX a JVM cannot load: ads never fill. */
package com.facebook.ads;

/** An ad (banner or interstitial) as the listeners receive it. */
public interface Ad {

    void loadAd();

    void destroy();
}
