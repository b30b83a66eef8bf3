/*
 * Gson model of three integer rates named fb, admob and other. Because Gson builds it through the
 * implicit no-arg constructor, the defaults of 100, 0 and 0 remain for any key the JSON omits.
 */
package com.fenrilor.docbao24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsRate {

    @SerializedName("fb")
    @Expose
    private int fb = 100;
    @SerializedName("admob")
    @Expose
    private int admob = 0;
    @SerializedName("other")
    @Expose
    private int other = 0;

    public int getFb() {
        return fb;
    }

    public void setFb(int fb) {
        this.fb = fb;
    }

    public int getAdmob() {
        return admob;
    }

    public void setAdmob(int admob) {
        this.admob = admob;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

}
