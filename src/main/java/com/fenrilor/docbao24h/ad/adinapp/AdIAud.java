/*
 * Loads, tracks and shows Audience Network banner and interstitial ads behind the AdIBase
 * interface, taking placement ids from getAid with network index 1. The loading and loaded flags
 * inherited from AdIBase are the shared state: the load methods return early while a load is
 * pending or done, SDK listener callbacks set the flags, and a dismissed interstitial clears them
 * so the next loadFull starts over. Interstitial loads retry through tryLoadFull until
 * fullMaxTries is reached, or after one try in single-try mode. The rewarded-video fields are
 * written by RewardedVideoListener, and tryLoadGift only answers a pending load request with
 * failure.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenrilor.docbao24h.handle.HandleLog;

public class AdIAud extends AdIBase {
    InterstitialAd fullScreenAd;

    // rewarded video state, updated by RewardedVideoListener
    boolean isReward = false;
    boolean isGiftLoading = false;
    boolean isGiftLoaded = false;
    /**
     * GiftTryLoad counts consecutive rewarded load errors and is reset to 0 on success, on close
     * and in tryLoadGift; cbGiftLoad receives one load result and is cleared before it is called.
     */
    int GiftTryLoad = 0;
    AdICbLoaded cbGiftLoad = null;

    /**
     * Initializes the Audience Network SDK only when the SDK reports itself uninitialized. InitAds
     * has already run from the AdIBase constructor by this point, setting adsMode to 1.
     */
    public AdIAud(Context context) {
        this.fullScreenAd =null;
        this.bannerAd =null;
        this.context = context;
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
            AudienceNetworkAds.isInAdsProcess(context);
        }
    }

    @Override
    public void InitAds() {
        adsMode = 1;
    }

    AdView bannerAd = null;
    @Override
    protected void loadBanner(Activity activity_, int bannerType, AdICbLoaded cb) {
        // The callback is replaced even when returning early, so a load still pending reports to
        // the newest caller and an earlier caller's callback is dropped.
        bannerLoadCallback = cb;
        activity = activity_;
        if (isBannerLoading == true || isBannerLoaded == true) {
            if(isBannerLoaded == true && cb!=null) {
                cb.onLoaded();
                bannerLoadCallback = null;
            }
            return;
        }
        // Reached only when no load is pending or done, such as after a failed load; the old view
        // is destroyed before a new one replaces it.
        if(bannerAd!=null) bannerAd.destroy();
        isBannerLoaded = false;
        isBannerLoading = true;

        // Network 1 and type 1 select the "b:" list of the first "fb:" entry in the stored ids;
        // getAid rotates through that list on each call, and a fixed id string is used when
        // nothing is configured.
        String aid = getAid(1, 1);
        if (aid == null || aid.length() == 0) aid = "YOUR_BANNER_PLACEMENT_ID";
        HandleLog.logD("ads fb banner=" +  aid);
        bannerAd = new AdView(context, aid, AdSize.BANNER_HEIGHT_50);

        AdListener adsListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                HandleLog.logD("ads fb banner onAdFailedToLoad=" + error.getErrorMessage());
                isBannerLoaded = false;
                isBannerLoading = false;
                if(bannerLoadCallback!=null) {
                    bannerLoadCallback.onloadFail();
                    bannerLoadCallback = null;
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                HandleLog.logD("ads fb banner load ok");
                isBannerLoaded = true;
                isBannerLoading = false;
                if(bannerLoadCallback!=null) {
                    bannerLoadCallback.onLoaded();
                    bannerLoadCallback = null;
                }
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        bannerAd.setAdListener(adsListener);
        bannerAd.loadAd();
    }

    @Override
    protected void destroyBanner() {
        // Clearing both flags lets the next loadBanner create a new view; getBannerView returns
        // null until then.
        if(bannerAd!=null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        isBannerLoaded = false;
        isBannerLoading = false;
    }

    @Override
    protected View getBannerView() {
        return bannerAd;
    }

    @Override
    public boolean getFullLoaded() {
        // True if the flag is set or the current SDK ad reports itself loaded, so this can return
        // true while isFullLoaded is false.
        if(isFullLoaded == true) return true;
        if(fullScreenAd!=null) {
            if (fullScreenAd.isAdLoaded())
                return true;
        }
        return false;
    }

    @Override
    protected void tryLoadFull() {
        int max = fullMaxTries;
        if(fullSingleTry == true) max = 1;
        // Example with fullMaxTries 2: the first error raises fullTryCount to 1 and retries, the
        // second raises it to 2 and this check reports onloadFail. In single-try mode the first
        // error already fails.
        if(fullTryCount >= max) {
            HandleLog.logD("ads Fb tryLoadFull over try");
            if (fullLoadCallback != null) {
                // The callback is cleared before it is called, so a callback that starts a new
                // load can install its own callback without it being erased.
                AdICbLoaded cb = fullLoadCallback;
                fullLoadCallback = null;
                cb.onloadFail();
            }
            return;
        }

        isFullLoading = true; isFullLoaded = false;
        // Each try discards the previous ad object and builds a new one with the next rotated "f:"
        // id from getAid.
        if(fullScreenAd!=null) fullScreenAd.destroy();
        String aid = getAid(1, 2);
        if (aid == null || aid.length() == 0) aid = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        HandleLog.logD("ads Fb getAid =" + aid);
        fullScreenAd = new InterstitialAd(context, aid);
        InterstitialAdListener interlis = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                HandleLog.logD("ads Fb onError="+error.getErrorMessage());
                isFullLoading = false; isFullLoaded = false;
                // An error and an invalidated load both count as a failed try and re-enter
                // tryLoadFull, which either retries or reports failure.
                fullTryCount++;
                tryLoadFull();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(fullScreenAd.isAdInvalidated()) {
                    HandleLog.logD("ads Fb onAdLoad isAdInvalidated");
                    isFullLoading = false; isFullLoaded = false;
                    fullTryCount++;
                    tryLoadFull();
                    return;
                }
                HandleLog.logD("ads Fb onAdLoaded ");
                // Success resets the try count so a later load gets the full number of tries.
                fullTryCount = 0;
                isFullLoading = false;
                isFullLoaded = true;
                if (fullLoadCallback != null) {
                    AdICbLoaded cb = fullLoadCallback;
                    fullLoadCallback = null;
                    cb.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                HandleLog.logD("ads Fb onInterstitialDisplayed");
                if (fullShowCallback != null) fullShowCallback.onStart();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                HandleLog.logD("ads Fb onInterstitialDismissed");
                // Flags and the try count are cleared so the next loadFull starts a new load
                // instead of answering at once.
                isFullLoading = false; isFullLoaded = false;
                fullTryCount = 0;
                if (fullShowCallback != null) {
                    AdICbDisplayed cb = fullShowCallback;
                    fullShowCallback = null;
                    cb.onClose();
                }
            }
        };
        fullScreenAd.setAdListener(interlis);
        fullScreenAd.loadAd();
    }

    @Override
    public void loadFull(boolean singleTry, AdICbLoaded cb) {
        HandleLog.logD("ads Fb loadFull");
        // Replaced even on the early return, so a load already in progress reports to this
        // callback; an ad already loaded answers it at once.
        fullLoadCallback = cb;
        fullSingleTry = singleTry;
        if (isFullLoading == true || isFullLoaded == true) {
            HandleLog.logD("ads Fb loadFull isloading=" + isFullLoading + "& isloaded=" + isFullLoaded);
            if (isFullLoaded == true && cb != null) {
                fullLoadCallback = null;
                cb.onLoaded();
            }
            return;
        }
        fullTryCount = 0;
        tryLoadFull();
    }

    @Override
    public boolean showFull(Context context, AdICbDisplayed cb) {
        HandleLog.logD("ads Fb showFull");
        // Cleared first so a failed show leaves no callback from an earlier show that a later
        // dismissal could call.
        fullShowCallback = null;
        if (getFullLoaded()) {
            HandleLog.logD("ads Fb showFull 1");
            // isFullLoaded is cleared before showing so the flag no longer reports this ad; cb is
            // set before show() so onInterstitialDisplayed can reach it.
            fullTryCount  = 0; isFullLoaded = false;
            fullShowCallback = cb;
            fullScreenAd.show();
            return true;
        }
        return false;
    }

    // no rewarded video is loaded here; a pending load request is reported as failed
    void tryLoadGift() {
        // Called by RewardedVideoListener.onError; it resets the error count and answers a pending
        // cbGiftLoad once with onloadFail.
        GiftTryLoad = 0;
        if (cbGiftLoad != null) {
            AdICbLoaded cb = cbGiftLoad;
            cbGiftLoad = null;
            cb.onloadFail();
        }
    }
}
