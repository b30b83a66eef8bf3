/*
 * Gson maps the response's data object into one Data page, and getData returns null when the
 * response has no data field.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the article list calls: {"code":200,"data":{"articles":[…],"last":…}}.
 */
public class ArticleData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
