/*
 * Receives a fetched article or the cached copy of that article.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.Article;

public interface OnDetailArticleLoadedListener {
    void onArticleDetailLoaded(Article article);
}
