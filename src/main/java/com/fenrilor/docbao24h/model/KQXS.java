package com.fenrilor.docbao24h.model;

/**
 * Lottery results of one area: the area title, the results as HTML (classes giaidb, giai1…,
 * tinh) and the publish time in epoch ms.
 */
public class KQXS {

    private String area;
    private String data;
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
