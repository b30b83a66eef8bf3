/*
 * Receives an article page and the next cursor; a null list comes with -1.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.Article;

import java.util.List;

public interface OnTrendingArticlesLoadedListener {
    void onTrendingArticlesLoaded(List<Article> articles, long last);
}
