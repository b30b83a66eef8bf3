/*
 * Receives the outcome of an ad load: failure or success.
 */
package com.fenrilor.docbao24h.ad.adinapp;

public interface AdICbLoaded {
    public void onloadFail() ;
    public void onLoaded();
}
