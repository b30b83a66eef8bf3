/*
 * Root Gson model of the config response. It gathers the ad rates, the ad timing, integer flags,
 * update info, ad keys and a list of SystemAd entries. Each nested object and the list start
 * non-null, so a response that omits a key still leaves a usable default.
 */
package com.fenrilor.docbao24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Set to a fresh AdsRate, so a missing ads_rate key still yields the rates 100, 0 and 0. An
     * explicit JSON null, or a null passed to the setter, replaces it with null.
     */
    @SerializedName("ads_rate")
    @Expose
    private AdsRate adsRate = new AdsRate();
    @SerializedName("time_ads")
    @Expose
    private TimeAds timeAds = new TimeAds();

    /**
     * The three int flags default to 0 when their keys are absent.
     */
    @SerializedName("flagAds")
    @Expose
    private int flagAds = 0;
    @SerializedName("showEvent")
    @Expose
    private int showEvent = 0;
    @SerializedName("adsStream")
    @Expose
    private int adsStream = 0;

    @SerializedName("update")
    @Expose
    private Update update = new Update();
    @SerializedName("key_ads")
    @Expose
    private KeyAds keyAds = new KeyAds();
    /**
     * Starts as an empty list, so callers can iterate it without a null check when system_ads is
     * missing.
     */
    @SerializedName("system_ads")
    @Expose
    private List<SystemAd> systemAds = new ArrayList<>();

    public AdsRate getAdsRate() {
        return adsRate;
    }

    public void setAdsRate(AdsRate adsRate) {
        this.adsRate = adsRate;
    }

    public int getFlagAds() {
        return flagAds;
    }

    public void setFlagAds(int flagAds) {
        this.flagAds = flagAds;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public KeyAds getKeyAds() {
        return keyAds;
    }

    public void setKeyAds(KeyAds keyAds) {
        this.keyAds = keyAds;
    }

    public List<SystemAd> getSystemAds() {
        return systemAds;
    }

    public void setSystemAds(List<SystemAd> systemAds) {
        this.systemAds = systemAds;
    }

    public int getShowEvent() {
        return showEvent;
    }

    public void setShowEvent(int showEvent) {
        this.showEvent = showEvent;
    }

    public int getAdsStream() {
        return adsStream;
    }

    public void setAdsStream(int adsStream) {
        this.adsStream = adsStream;
    }

    public TimeAds getTimeAds() {
        return timeAds;
    }

    public void setTimeAds(TimeAds timeAds) {
        this.timeAds = timeAds;
    }


}
