package com.fenrilor.docbao24h.model.config;

/**
 * The app config (config/app.json): {"data":{…}}. data starts as a default Data, so the ad code
 * can read it before or without a successful load.
 */
public class Config {

    private Data data = new Data();

    public Data getData() {
        return data;
    }
}
