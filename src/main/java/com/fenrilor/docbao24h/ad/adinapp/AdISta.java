package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenrilor.docbao24h.handle.HandleLog;

/**
 * Stand-in for the ad network at index 2 (placement prefix "st:" in AdIBase.getAid, "st" in
 * HandleAnalyst). No file of the app names that network's SDK, so nothing is loaded here: every
 * banner and full-screen load reports failure through the AdIBase callbacks (as
 * AdIAud.tryLoadGift does) and the rotation in AdIHandle moves on to the next network.
 */
public class AdISta extends AdIBase {

    public AdISta(Activity context) {
        this.context = context;
    }

    @Override
    public void InitAds() {
        adsMode = 2;
    }

    @Override
    protected void loadBanner(Activity activity, int type, AdICbLoaded cb) {
        HandleLog.logD("ads st banner: no network");
        this.activity = activity;
        isBannerLoading = false;
        isBannerLoaded = false;
        if (cb != null) cb.onloadFail();
    }

    @Override
    protected void hieBanner() {
        isBannerLoaded = false;
    }

    @Override
    protected View getBannerView() {
        return null;
    }

    @Override
    public boolean showFull(Context context, AdICbDisplayed cb) {
        return false;
    }

    @Override
    public void loadFull(boolean singleTry, AdICbLoaded cb) {
        fullLoadCallback = cb;
        fullSingleTry = singleTry;
        fullTryCount = 0;
        tryLoadFull();
    }

    @Override
    protected void tryLoadFull() {
        HandleLog.logD("ads st full: no network");
        isFullLoading = false;
        isFullLoaded = false;
        if (fullLoadCallback != null) {
            AdICbLoaded cb = fullLoadCallback;
            fullLoadCallback = null;
            cb.onloadFail();
        }
    }
}
