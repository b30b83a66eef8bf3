/*
 * Serves AdMob banner and interstitial ads through the AdIBase interface and holds rewarded-ad
 * state that two callback classes update. Banner and interstitial each keep loading and loaded
 * flags. A load stores a callback that is cleared before or just after it fires once, so each
 * request is answered only once. Ad unit ids come from getAid, with WradUtil as the fallback when
 * the configured id is empty. A failed interstitial load reenters tryLoadFull until the retry
 * budget runs out. Closing a shown interstitial resets its state, so the next loadFull requests a
 * fresh ad.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenrilor.docbao24h.ad.wrap.WradUtil;
import com.fenrilor.docbao24h.handle.HandleLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdIAdm extends AdIBase {
    /**
     * Replaced with a new instance on each tryLoadFull attempt; showFull shows whichever instance
     * is current.
     */
    InterstitialAd interstitialAd = null;
    AdView bannerAd = null;

    // rewarded video state, updated by AdIAdmGiftLoadCallback and AdIAdmGiftShowCallback
    boolean isReward = false;
    boolean isGiftLoading = false;
    boolean isGiftLoaded = false;
    /**
     * Counts failed rewarded-ad attempts; tryLoadGift sets it back to 0.
     */
    int GiftTryLoad = 0;
    AdICbLoaded cbGiftLoad = null;

    public AdIAdm(Context c) {
        super();
        context = c;
    }

    @Override
    public void InitAds() {
        adsMode = 0;
    }

    // ****banner****

    @Override
    protected void loadBanner(Activity activity, int bannerType, AdICbLoaded bannerLoadCallback) {
        this.bannerLoadCallback = bannerLoadCallback;
        this.activity = activity;
        // A request made while a banner is loading only replaces the stored callback, so the load
        // in progress reports to the newest caller; a banner that has already loaded is reported
        // at once.
        if (isBannerLoading || isBannerLoaded) {
            if (isBannerLoaded && bannerLoadCallback !=null){
                bannerLoadCallback.onLoaded();
                this.bannerLoadCallback = null;
            }
            return;
        }
        // Reached after a failure or a destroy, so any earlier view is released before a new one
        // is created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        isBannerLoaded = false;
        isBannerLoading = true;
        bannerAd = new AdView(context);
        String bannerId = getAid(0, 1);
        // An empty configured id falls back to a WradUtil id, or to a fixed id once bannerType
        // reaches 100.
        if (bannerId == null || bannerId.length() == 0) {
            if (bannerType >= 100) {
                // hard code banner
                bannerId = "ca-app-pub-0000000000000000/0000000000";
            } else bannerId = WradUtil.getGGId(3, activity);
        }
        HandleLog.logD("ads Admob banner=" + bannerId);
        bannerAd.setAdUnitId(bannerId);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                HandleLog.logD("ads Admob banner load ok");
                isBannerLoaded = true;
                isBannerLoading = false;
                // Reads the field rather than the method parameter, because later loadBanner calls
                // may have replaced the callback.
                if (AdIAdm.this.bannerLoadCallback != null) {
                    AdIAdm.this.bannerLoadCallback.onLoaded();
                    AdIAdm.this.bannerLoadCallback = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                HandleLog.logD("ads Admob banner onAdFailedToLoad=" + i);
                isBannerLoaded = false;
                isBannerLoading = false;
                if (AdIAdm.this.bannerLoadCallback != null) {
                    AdIAdm.this.bannerLoadCallback.onloadFail();
                    AdIAdm.this.bannerLoadCallback = null;
                }
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        bannerAd.loadAd( builder .build());

    }

    @Override
    protected void destroyBanner() {
        if (bannerAd != null) {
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


    // ****full****

    @Override
    public boolean getFullLoaded() {
        return isFullLoaded || (interstitialAd != null && interstitialAd.isLoaded());
    }

    @Override
    protected void tryLoadFull() {
        // With fullMaxTries of 3, attempts run at counts 0, 1 and 2, and the call at count 3
        // reports failure. The callback is cleared before onloadFail, so a new loadFull started
        // from inside that callback is not wiped out.
        int maxTry = fullMaxTries;
        if (fullSingleTry)  maxTry=1;
        if (fullTryCount >=  maxTry) {
            HandleLog.logD("ads Admob tryLoadFull over try");
            if (fullLoadCallback != null) {
                AdICbLoaded cb = fullLoadCallback;
                fullLoadCallback = null;
                cb.onloadFail();
            }
            return;
        }
        isFullLoading = true;
        isFullLoaded = false;
        interstitialAd = new InterstitialAd(context);
        String fullId = getAid(0, 2);
        // The fallback id depends on the single-try mode: WradUtil slot 5 for a single try, slot 1
        // otherwise.
        if (fullId == null || fullId.length() == 0) {
            if (fullSingleTry)
                fullId = WradUtil.getGGId(5,context);
            else fullId = WradUtil.getGGId(1,context);
        }
        HandleLog.logD("ads Admob tryLoadFull=" + fullId);
        interstitialAd.setAdUnitId(fullId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                HandleLog.logD("ads Admob onAdLoaded");
                // Success resets the count, so the next load gets the full retry budget.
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
            public void onAdFailedToLoad(int i) {
                HandleLog.logD("ads Admob onAdFailedToLoad=" + i);
                isFullLoading = false;
                isFullLoaded = false;
                // Each failure counts one attempt and calls tryLoadFull again from the listener,
                // which either retries or ends with onloadFail.
                fullTryCount++;
                tryLoadFull();
            }

            @Override
            public void onAdOpened() {
                HandleLog.logD("ads Admob onAdOpened");
                if (fullShowCallback != null) fullShowCallback.onStart();
            }

            @Override
            public void onAdClosed() {
                HandleLog.logD("ads Admob onAdClosed");
                // Clearing the flags on close lets the busy check in loadFull pass, so the next
                // call starts a new request.
                isFullLoading = false;
                isFullLoaded = false;
                fullTryCount = 0;
                if (fullShowCallback != null) {
                    AdICbDisplayed cb = fullShowCallback;
                    fullShowCallback = null;
                    cb.onClose();
                }
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder .build());
    }

    @Override
    public void loadFull(boolean SingleTry, AdICbLoaded fullLoadCallback) {
        HandleLog.logD("ads Admob loadFull");
        // The callback is stored before the busy check, so an in-flight load reports to this
        // caller. When already loaded, it is answered at once.
        this.fullLoadCallback = fullLoadCallback;
        this.fullSingleTry = SingleTry;
        if (isFullLoading || isFullLoaded) {
            HandleLog.logD("ads Admob loadFull isloading="+isFullLoading+"& isloaded="+isFullLoaded);
            if (isFullLoaded && fullLoadCallback != null) {
                this.fullLoadCallback = null;
                fullLoadCallback.onLoaded();
            }
            return;
        }
        fullTryCount = 0;
        tryLoadFull();
    }

    @Override
    public boolean showFull(Context context, AdICbDisplayed fullShowCallback) {
        HandleLog.logD("ads Admob showFull");
        // Cleared first, so a failed show leaves no callback behind from an earlier call.
        this.fullShowCallback = null;
        if (getFullLoaded()) {
            HandleLog.logD("ads Admob showFull 1");
            fullTryCount = 0;
            // Clearing the loaded flag before showing lets a later loadFull pass its busy check
            // and request a new ad.
            isFullLoaded = false;
            this.fullShowCallback = fullShowCallback;
            interstitialAd.show();
            return true;
        } else return false;
    }


    // no rewarded video is loaded here; a pending load request is reported as failed
    void tryLoadGift() {
        // Sets the count back to 0 and reports any pending rewarded-ad request as failed, then
        // forgets it.
        GiftTryLoad = 0;
        if (cbGiftLoad != null) {
            AdICbLoaded cb = cbGiftLoad;
            cbGiftLoad = null;
            cb.onloadFail();
        }
    }
}
