/*
 * Gson fills id and name from one entry of the topic array; a missing id stays 0 and a missing
 * name stays null.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video category from website/videocat: {"data":{"topic":[{"id":…,"name":…}]}}.
 */
public class VideoCategory {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
