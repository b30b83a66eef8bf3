package com.fenrilor.docbao24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "update" entry of the app config: latest Android version code, force (1 = forced) and
 * the message shown.
 */
public class Update {

    @SerializedName("androidVersion")
    @Expose
    private int androidVersion;
    @SerializedName("force")
    @Expose
    private int force;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getForce() {
        return force;
    }

    public String getMsg() {
        return msg;
    }
}
