package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Websites;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Offline copies kept with Paper: the article lists per (source, topic), newest first, used when
 * a list request fails; article details by id; and the website tree. The article maps live in
 * memory (loaded by loadCacheArticles) and are written back on a single worker thread.
 */
public class CacheManager {
    private static final String KEY_CACHE_ARTICLES = "cache_articles";
    private static final String KEY_CACHE_ARTICLE_DETAILS = "cache_article_details";
    private static final String KEY_CACHE_ALL_WEBSITES = "cache_all_websites";

    private static HashMap<String, ArrayList<Article>> sArticles = new HashMap<>();
    private static HashMap<String, Article> sArticleDetails = new HashMap<>();

    private static ExecutorService executorService = Executors.newFixedThreadPool(1);

    private static String listKey(int sourceId, int topicId) {
        return sourceId + "_" + topicId;
    }

    public static synchronized void loadCacheArticles() {
        sArticles = Paper.book().read(KEY_CACHE_ARTICLES, new HashMap<String, ArrayList<Article>>());
        sArticleDetails = Paper.book().read(KEY_CACHE_ARTICLE_DETAILS, new HashMap<String, Article>());
    }

    /**
     * Merges a fetched page into the list of (sourceId, topicId): one entry per article id (the
     * new one wins), newest pubdate first.
     */
    public static synchronized void addArticlesToCache(int sourceId, int topicId, List<Article> articles) {
        if (articles == null || articles.isEmpty()) return;
        String key = listKey(sourceId, topicId);

        LinkedHashMap<String, Article> byId = new LinkedHashMap<>();
        for (Article article : articles) {
            if (article != null && article.getArticleId() != null) byId.put(article.getArticleId(), article);
        }
        ArrayList<Article> old = sArticles.get(key);
        if (old != null) {
            for (Article article : old) {
                if (!byId.containsKey(article.getArticleId())) byId.put(article.getArticleId(), article);
            }
        }
        ArrayList<Article> merged = new ArrayList<>(byId.values());
        Collections.sort(merged, new Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                return Long.compare(b.getPosttime(), a.getPosttime());
            }
        });
        sArticles.put(key, merged);
        save(KEY_CACHE_ARTICLES, new HashMap<>(sArticles));
    }

    /**
     * The cached articles of (sourceId, topicId) published before last, newest first; all of them
     * when last is -1 (first page). Never null.
     */
    public static synchronized List<Article> getArticlesFromCache(int sourceId, int topicId, long last) {
        List<Article> result = new ArrayList<>();
        ArrayList<Article> cached = sArticles.get(listKey(sourceId, topicId));
        if (cached == null) return result;
        for (Article article : cached) {
            if (last < 0 || article.getPosttime() < last) result.add(article);
        }
        return result;
    }

    public static synchronized void addArticleDetailToCache(Article article) {
        if (article == null || article.getArticleId() == null) return;
        sArticleDetails.put(article.getArticleId(), article);
        save(KEY_CACHE_ARTICLE_DETAILS, new HashMap<>(sArticleDetails));
    }

    public static synchronized Article getArticleDetailFromCache(String articleId) {
        return sArticleDetails.get(articleId);
    }

    /**
     * Keeps the last website tree parsed; a null tree (nothing parsed) keeps the previous one.
     */
    public static void cacheAllWebsites(Websites websites) {
        if (websites == null) return;
        Paper.book().write(KEY_CACHE_ALL_WEBSITES, websites);
    }

    public static Websites getAllWebsites() {
        return Paper.book().read(KEY_CACHE_ALL_WEBSITES);
    }

    private static <T> void save(final String key, final T snapshot) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Paper.book().write(key, snapshot);
            }
        });
    }
}
