package com.fenrilor.docbao24h.model;

/**
 * A video category from website/videocat: {"data":{"topic":[{"id":…,"name":…}]}}.
 */
public class VideoCategory {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
