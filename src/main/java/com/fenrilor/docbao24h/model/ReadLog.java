package com.fenrilor.docbao24h.model;

import java.io.Serializable;

/**
 * A (site, category) pair counted in the most-visited map; equal pairs are the same key.
 * Serializable because the map is stored with Paper.
 */
public class ReadLog implements Serializable {

    private int siteId;
    private int categoryId;

    public ReadLog(int siteId, int categoryId) {
        this.siteId = siteId;
        this.categoryId = categoryId;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReadLog)) return false;
        ReadLog other = (ReadLog) o;
        return siteId == other.siteId && categoryId == other.categoryId;
    }

    @Override
    public int hashCode() {
        return 31 * siteId + categoryId;
    }
}
