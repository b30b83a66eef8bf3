package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenrilor.docbao24h.handle.HandleLog;

/**
 * Stand-in for an ad network whose SDK no file of the app names (AdISta, AdIUny, AdIVle): nothing
 * is loaded, every banner and full-screen load reports failure through the AdIBase callbacks (as
 * AdIAud.tryLoadGift does) and the rotation in AdIHandle moves on to the next network.
 */
abstract class AdINoNetwork extends AdIBase {

    /** The network's prefix in AdIBase.getAid and HandleAnalyst, for the log. */
    private final String name;

    AdINoNetwork(Context context, int mode, String name) {
        this.context = context;
        this.name = name;
        adsMode = mode;
    }

    @Override
    public void InitAds() {
    }

    @Override
    protected void loadBanner(Activity activity, int bannerType, AdICbLoaded cb) {
        HandleLog.logD("ads " + name + " banner: no network");
        this.activity = activity;
        isBannerLoading = false;
        isBannerLoaded = false;
        if (cb != null) cb.onloadFail();
    }

    @Override
    protected void destroyBanner() {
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
        HandleLog.logD("ads " + name + " full: no network");
        isFullLoading = false;
        isFullLoaded = false;
        if (fullLoadCallback != null) {
            AdICbLoaded cb = fullLoadCallback;
            fullLoadCallback = null;
            cb.onloadFail();
        }
    }
}
