package com.fenrilor.docbao24h;

import android.content.Context;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.fenrilor.docbao24h.data.CacheManager;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The library stand-ins (stubs/) at work under the app's own calls: Paper keeps what the app
 * writes across a re-created Application, and the networking stand-in brings the news server's
 * answers, and its failures, to the app's listeners on the main thread.
 */
public class StandInsTest extends AppTest {

    /**
     * A list page answered by the server on the main thread; the hidden site, the like, the
     * bookmark and the list cache come back in a new Application; offline, the next page falls back
     * to that cache.
     */
    @Test
    public void whatTheAppStoresComesBackInANewApplicationAndServesOffline() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AtomicReference<ArticleData> page = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        DataLoader.loadArticlesByWebsiteAndCategory(1, 2, 20, -1, false, data -> {
            onMain.set(Looper.myLooper() == Looper.getMainLooper());
            page.set(data);
        });
        waitUntil("the page of site 1, category 2", () -> page.get() != null);
        assertTrue("listener called on the main thread", onMain.get());
        List<String> ids = idsOf(page.get().getData().getArticles());
        assertEquals(20, ids.size());
        for (Article a : page.get().getData().getArticles()) {
            assertEquals(1, a.getSiteId());
            assertEquals(2, a.getCatId());
        }

        Article first = page.get().getData().getArticles().get(0);
        app.mExcludeWebsiteId.add(3);
        app.saveData();
        app.likeArticle(first);
        DataManager.bookmarkArticle(first);
        waitUntil("the bookmark and the list cache to be written", () -> DataManager.isArticleBookmarked(first)
                && Paper.book().read("cache_articles", Collections.<String, Object>emptyMap()).containsKey("1_2"));

        MyApplication recreated = new MyApplication();
        ReflectionHelpers.callInstanceMethod(android.app.Application.class, recreated, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        recreated.onCreate();
        assertEquals(Collections.singleton(3), recreated.mExcludeWebsiteId);
        assertEquals(Collections.singleton(first.getArticleId()), recreated.mLikeArticles);
        assertTrue(DataManager.isArticleBookmarked(first));

        String proxyPort = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        AndroidNetworking.getClient().connectionPool().evictAll();
        AtomicReference<ArticleData> offline = new AtomicReference<>();
        try {
            long last = page.get().getData().getArticles().get(10).getPosttime();
            DataLoader.loadArticlesByWebsiteAndCategory(1, 2, 20, last, false, offline::set);
            waitUntil("the offline page", () -> offline.get() != null);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // the server would send 20 older ones; the cache has the 9 after the 11th
        assertEquals(ids.subList(11, 20), idsOf(offline.get().getData().getArticles()));
        assertEquals(page.get().getData().getArticles().get(19).getPosttime(), offline.get().getData().getLast());
    }

    /** An HTTP error (unknown article: 404) reaches onError, and the app falls back to its cache. */
    @Test
    public void anHttpErrorReachesTheAppsFallback() {
        Article cached = new Article();
        cached.setArticleId("a-9-9-9");
        cached.setTitle("Bài đã lưu");
        CacheManager.addArticleDetailToCache(cached);
        AtomicReference<Article> detail = new AtomicReference<>();
        DataLoader.loadDetailArticleAsync("a-9-9-9", detail::set);
        waitUntil("the cached article", () -> detail.get() != null);
        assertEquals("Bài đã lưu", detail.get().getTitle());
    }

    private static List<String> idsOf(List<Article> articles) {
        List<String> ids = new ArrayList<>();
        for (Article a : articles) ids.add(a.getArticleId());
        return ids;
    }
}
