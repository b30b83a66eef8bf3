package com.fenrilor.docbao24h.model;

/**
 * Response envelope of the article list calls: {"code":200,"data":{"articles":[…],"last":…}}.
 */
public class ArticleData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
