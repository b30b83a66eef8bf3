/*
 * Receives video categories parsed from data.topic, or null on failure.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.VideoCategory;

import java.util.List;

public interface OnVideoCategoriesLoadedListener {
    void onVideoCategoriesLoaded(List<VideoCategory> videoCategories);
}
