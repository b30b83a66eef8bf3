/* Stand-in for the Audience Network SDK (com.facebook.ads), whose run-time DEX a JVM cannot load: ads never fill. */
package com.facebook.ads;

/** Banner sizes; the app uses BANNER_HEIGHT_50 (the stand-in banner stays empty whatever the size). */
public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
