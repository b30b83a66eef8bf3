/*
 * Forwards rewarded video SDK events to the gift fields of an AdIAud owner. Errors count a try and
 * call tryLoadGift, which fails a pending load callback; a load answers cbGiftLoad once, and
 * closing reports onReward with whether onRewardedVideoCompleted fired, then onClose.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenrilor.docbao24h.handle.HandleLog;

class RewardedVideoListener implements RewardedVideoAdListener {
    final AdIAud owner;
    RewardedVideoListener(AdIAud owner_) {
        this.owner = owner_;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        HandleLog.logD("ads Fb gift onError=");
        owner.isGiftLoading  =false; owner.isGiftLoaded = false;
        owner.GiftTryLoad++;
        owner.tryLoadGift();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        HandleLog.logD("ads Fb gift onAdLoaded ");
        owner.GiftTryLoad = 0;
        owner.isGiftLoading = false;
        owner.isGiftLoaded = true;
        if (owner.cbGiftLoad != null) {
            AdICbLoaded cb = owner.cbGiftLoad;
            owner.cbGiftLoad = null;
            cb.onLoaded();
        }
        // Reset on each load so that completion of an earlier video cannot count for this one.
        owner.isReward  = false;
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {
        HandleLog.logD("ads Fb gift onLoggingImpression");
        if (owner.cbGiftShow != null) {
            owner.cbGiftShow.onStart();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        owner.isReward  = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        HandleLog.logD("ads Fb onRewardedVideoClosed");
        owner.isGiftLoading = false; owner.isGiftLoaded = false;
        owner.GiftTryLoad = 0;
        if (owner.cbGiftShow != null) {
            AdICbDisplayed cb = owner.cbGiftShow;
            owner.cbGiftShow = null;
            // onReward comes before onClose, and isReward is cleared afterwards.
            cb.onReward(owner.isReward);
            cb.onClose();
        }
        owner.isReward = false;
    }
}
