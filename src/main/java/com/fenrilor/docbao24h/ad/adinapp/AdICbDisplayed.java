/*
 * Receives display events of a shown ad: start, reward result, close.
 */
package com.fenrilor.docbao24h.ad.adinapp;

public interface AdICbDisplayed {
    public void onStart() ;
    public void onReward(boolean isRewarded);
    public void onClose();
}
