package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The website tree: the JSON object {"websites":[Website…]} served by AppManager.getAllWebsite.
 * Serializable because CacheManager keeps it in Paper.
 */
public class Websites implements Serializable {

    @SerializedName("websites")
    @Expose
    private List<Website> websites;

    public List<Website> getWebsites() {
        return websites;
    }
}
