package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;

/**
 * Stand-in for the ad network at index 3 (placement prefix "u:" in AdIBase.getAid, "u" in
 * HandleAnalyst): see AdINoNetwork.
 */
public class AdIUny extends AdINoNetwork {

    public AdIUny(Activity context) {
        super(context, 3, "u");
    }
}
