package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;

/**
 * Stand-in for the ad network at index 2 (placement prefix "st:" in AdIBase.getAid, "st" in
 * HandleAnalyst): see AdINoNetwork.
 */
public class AdISta extends AdINoNetwork {

    public AdISta(Activity context) {
        super(context, 2, "st");
    }
}
