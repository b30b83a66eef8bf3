/*
 * Tracks a shown rewarded ad for its owning AdIAdm. Earning a reward sets isReward, and opening
 * the ad notifies cbGiftShow. Closing it clears the gift state, then fires cbGiftShow once with
 * onReward followed by onClose.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import com.fenrilor.docbao24h.handle.HandleLog;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

class AdIAdmGiftShowCallback extends RewardedAdCallback {
    final AdIAdm owner;

    AdIAdmGiftShowCallback(AdIAdm adm) {
        super();
        this.owner = adm;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        owner.isReward = true;
    }

    @Override
    public void onRewardedAdOpened() {
        HandleLog.logD("ads Admob gift onAdOpened");
        if (owner.cbGiftShow != null) owner.cbGiftShow.onStart();
    }

    @Override
    public void onRewardedAdClosed() {
        HandleLog.logD("ads Admob gift onAdClosed");
        owner.isGiftLoading = false;
        owner.isGiftLoaded = false;
        owner.GiftTryLoad = 0;
        if (owner.cbGiftShow != null) {
            AdICbDisplayed cb = owner.cbGiftShow;
            owner.cbGiftShow = null;
            cb.onReward(owner.isReward);
            cb.onClose();
        }owner.isReward = false;
    }

    @Override
    public void onRewardedAdFailedToShow(int i) {
    }
}
