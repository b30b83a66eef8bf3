/*
 * Receives one ArticleData page, or null after a failed personal-feed request.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.ArticleData;

public interface OnArticleDataLoadedListener {
    void onArticleDataLoaded(ArticleData articleData);
}
