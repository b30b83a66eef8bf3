package com.fenrilor.docbao24h.model;

import java.io.Serializable;

/**
 * A category of a website; its id is the "topic" of articles (666666 = all categories).
 */
public class Category implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
