/*
 * Passes rewarded-ad load results to its owning AdIAdm. On success it clears the retry count,
 * marks the gift loaded and fires the pending cbGiftLoad once. On failure it clears both flags,
 * counts the attempt and passes control to tryLoadGift.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import com.fenrilor.docbao24h.handle.HandleLog;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class AdIAdmGiftLoadCallback  extends RewardedAdLoadCallback {
    final AdIAdm owner;
    AdIAdmGiftLoadCallback(AdIAdm adm) {
        super();
        this.owner=adm;
    }

    @Override
    public void onRewardedAdLoaded() {
        HandleLog.logD("ads Admob gift onAdLoaded");
        owner.GiftTryLoad = 0;
        owner.isGiftLoading = false;
        owner.isGiftLoaded = true;
        if (owner.cbGiftLoad != null) {
            AdICbLoaded cb=owner.cbGiftLoad;
            owner.cbGiftLoad =null;
            cb.onLoaded();
        }
    }
    @Override
    public void onRewardedAdFailedToLoad(int i) {
        HandleLog.logD("ads Admob gift onAdFailedToLoad=" + i);
        owner.isGiftLoading = false;
        owner.isGiftLoaded = false;
        // tryLoadGift sets back to 0 the count just raised and fails any pending request, so the
        // load ends after one failure.
        owner.GiftTryLoad++;
        owner.tryLoadGift();
    }
}
