package com.fenrilor.docbao24h.model.config;

/**
 * The "update" entry of the app config: latest Android version code, force (1 = forced) and
 * the message shown.
 */
public class Update {

    private int androidVersion;
    private int force;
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
