package com.fenrilor.docbao24h.ad.adinapp;

import android.content.Context;

/**
 * Stand-in for the ad network at index 5 (placement prefix "vu:" in AdIBase.getAid, "vu" in
 * HandleAnalyst): see AdINoNetwork.
 */
public class AdIVle extends AdINoNetwork {

    public AdIVle(Context context) {
        super(context, 5, "vu");
    }
}
