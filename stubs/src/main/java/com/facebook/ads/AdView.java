/* Stand-in for the Audience Network SDK (com.facebook.ads). The served audience-network-sdk 5.8.0
 * cannot start under Robolectric: its ad code is a DEX file (audience_network.dex) that the SDK
 * loads at run time, which a JVM cannot load (checked: initialize() logs "Can't load Audience
 * Network Dex", isInitialized stays false, and loadAd() never calls the listener). So the SDK
 * leaves the pom and this plain stand-in takes the members the app calls: an ad that never
 * fills, reporting the failure through the SDK's own listener callback (onError). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A banner view that stays empty: loadAd() reports "No fill" to the listener on the main thread. */
public class AdView extends RelativeLayout implements Ad {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
