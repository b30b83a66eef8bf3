package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lottery results of one area: the area title, the results as HTML (classes giaidb, giai1…,
 * tinh) and the publish time in epoch ms.
 */
public class KQXS {

    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("publishedTime")
    @Expose
    private long publishedTime;

    public String getArea() {
        return area;
    }

    public String getData() {
        return data;
    }

    public long getPublishedTime() {
        return publishedTime;
    }
}
