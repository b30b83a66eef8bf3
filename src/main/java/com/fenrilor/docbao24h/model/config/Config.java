package com.fenrilor.docbao24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app config (config/app.json): {"data":{…}}. data starts as a default Data, so the ad code
 * can read it before or without a successful load.
 */
public class Config {

    @SerializedName("data")
    @Expose
    private Data data = new Data();

    public Data getData() {
        return data;
    }
}
