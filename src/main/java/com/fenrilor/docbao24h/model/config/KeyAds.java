/*
 * Gson model of ad unit ids, one field per network and platform. The three Android ids start with
 * fixed default strings that remain when the JSON omits their keys. The two iOS ids have no
 * default and stay null unless the JSON supplies them.
 */
package com.fenrilor.docbao24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyAds {

    @SerializedName("fb_android")
    @Expose
    private String fbAndroid = "YOUR_FB_PLACEMENT_ID";
    /**
     * No initializer, unlike the Android ids, so a missing fb_ios key leaves this null.
     */
    @SerializedName("fb_ios")
    @Expose
    private String fbIos;
    @SerializedName("admob_ios")
    @Expose
    private String admobIos;
    @SerializedName("admob_android")
    @Expose
    private String admobAndroid = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Keeps its fixed default until the adx_android key or the setter replaces it.
     */
    @SerializedName("adx_android")
    @Expose
    private String adxAndroid = "YOUR_ADX_AD_UNIT_ID";

    public String getFbAndroid() {
        return fbAndroid;
    }

    public void setFbAndroid(String fbAndroid) {
        this.fbAndroid = fbAndroid;
    }

    public String getFbIos() {
        return fbIos;
    }

    public void setFbIos(String fbIos) {
        this.fbIos = fbIos;
    }

    public String getAdmobIos() {
        return admobIos;
    }

    public void setAdmobIos(String admobIos) {
        this.admobIos = admobIos;
    }

    public String getAdmobAndroid() {
        return admobAndroid;
    }

    public void setAdmobAndroid(String admobAndroid) {
        this.admobAndroid = admobAndroid;
    }

    public String getAdxAndroid() {
        return adxAndroid;
    }

    public void setAdxAndroid(String adxAndroid) {
        this.adxAndroid = adxAndroid;
    }

}
