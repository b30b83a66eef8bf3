/*
 * Keeps the reading history and bookmarks as article lists in Paper storage, and finds the website
 * with id 666666 in DataLoader's catalogue. Writes go through a single-thread executor, so each
 * read-modify-write of a stored list finishes before the next begins. isArticleBookmarked reads
 * directly on the caller's thread. Articles are matched by getArticleId.
 */
package com.fenrilor.docbao24h.data;

import android.text.TextUtils;

import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.model.Websites;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataManager {
    /**
     * The history and bookmark keys each hold a List of Article with the newest entry first.
     */
    public static final String KEY_BOOKMARK_ARTICLES = "bookmark_articles";
    public static final String KEY_HISTORY_ARTICLES = "history_articles";
    public static final String KEY_EXCLUDE_WEBSITES = "exclude_website";

    /**
     * With one thread, tasks run in submission order, so two quick updates cannot overwrite each
     * other's list.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * Moves the article to the front of history, or inserts it there, then trims the list.
     * Articles with an empty title are skipped. For example, history [B, A, C] followed by reading
     * A becomes [A, B, C].
     */
    public static void readArticle(final Article article) {
        if (TextUtils.isEmpty(article.getTitle())) return;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                List<Article> list = Paper.book().read(KEY_HISTORY_ARTICLES);
                if (list == null) list = new ArrayList<>();
                int index = findIndexOfArticleInList(list, article);
                if (index == -1) {
                    list.add(0, article);
                } else {
                    list.remove(index);
                    list.add(0, article);
                }
                // Keeps the 100 most recent entries; a 101st entry, the oldest, is dropped.
                if (list.size() > 100) {
                    list = list.subList(0, 100);
                }

                Paper.book().write(KEY_HISTORY_ARTICLES, list);

            }
        });
    }

    /**
     * Reads synchronously, so a bookmarkArticle task still queued on the executor is not reflected
     * yet.
     */
    public static boolean isArticleBookmarked(Article article) {
        List<Article> list = Paper.book().read(KEY_BOOKMARK_ARTICLES);
        if (list == null) list = new ArrayList<>();

        return findIndexOfArticleInList(list, article) != -1;
    }

    /**
     * Toggles a bookmark: the article is added at the front if absent, or removed if present. For
     * example, bookmarks [X] followed by toggling X becomes [].
     */
    public static void bookmarkArticle(final Article article) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                List<Article> list = Paper.book().read(KEY_BOOKMARK_ARTICLES);
                if (list == null) list = new ArrayList<>();

                int index = findIndexOfArticleInList(list, article);
                if (index == -1) {
                    list.add(0, article);
                } else {
                    list.remove(index);
                }

                Paper.book().write(KEY_BOOKMARK_ARTICLES, list);
            }
        });
    }

    /**
     * Linear scan that returns the index of the first entry whose getArticleId equals the
     * article's, or -1. Stored entries need non-null ids, since equals is called on them.
     */
    public static int findIndexOfArticleInList(List<Article> list, Article article) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArticleId().equals(article.getArticleId())) {
                return i;
            }
        }

        return -1;

    }

    /**
     * Returns the first website with id 666666 in the current catalogue, or null when the
     * catalogue is not loaded or lacks it.
     */
    public static Website findWebsiteTongHop() {
        Websites websites = DataLoader.getAllWebsites();
        if (websites != null && websites.getWebsites() != null) {
            for (Website w: websites.getWebsites()) {
                if (w.getId() == 666666) {
                    return w;
                }
            }
        }

        return null;
    }
}
