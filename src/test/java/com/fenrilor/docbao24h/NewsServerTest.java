package com.fenrilor.docbao24h;

import android.content.Intent;

import com.androidnetworking.AndroidNetworking;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;
import com.fenrilor.docbao24h.model.Datum;
import com.fenrilor.docbao24h.model.EventData;
import com.fenrilor.docbao24h.model.KQXS;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.model.VideoCategory;
import com.fenrilor.docbao24h.model.config.Config;
import com.fenrilor.docbao24h.model.config.Data;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in news server as the app sees it: every kind of answer the app asks for, through
 * DataLoader, the trending screen and MyApplication.loadConfig (https).
 */
public class NewsServerTest extends AppTest {

    /** Lists: pages by last, by site and category, video site, push, personal, trending. */
    @Test
    public void articleListsFollowTheirFiltersAndPaging() {
        ArticleData first = load("first page", cb -> DataLoader.loadArticlesByWebsiteAndCategory(666666, 666666, 20, -1, false, cb::accept));
        List<Article> page1 = first.getData().getArticles();
        assertEquals(20, page1.size());
        for (int i = 1; i < page1.size(); i++) assertTrue(page1.get(i).getPosttime() < page1.get(i - 1).getPosttime());
        assertEquals(page1.get(19).getPosttime(), first.getData().getLast());
        ArticleData second = load("second page", cb -> DataLoader.loadArticlesByWebsiteAndCategory(666666, 666666, 20, first.getData().getLast(), false, cb::accept));
        assertEquals(20, second.getData().getArticles().size());
        assertTrue(second.getData().getArticles().get(0).getPosttime() < first.getData().getLast());

        for (Article a : this.<ArticleData>load("site 2, category 3", cb -> DataLoader.loadArticlesByWebsiteAndCategory(2, 3, 20, -1, false, cb::accept)).getData().getArticles()) {
            assertEquals(Arrays.asList(2, 3), Arrays.asList(a.getSiteId(), a.getCatId()));
        }
        List<Article> videos = this.<ArticleData>load("videos of category 102", cb -> DataLoader.loadArticlesByWebsiteAndCategory(222222, 102, 20, -1, false, cb::accept)).getData().getArticles();
        assertEquals(20, videos.size());
        for (Article a : videos) assertEquals(102, a.getSubVideo());

        List<Article> push = load("push articles", cb -> DataLoader.loadAllPushArticles(-1, cb::accept));
        assertFalse(push.isEmpty());
        for (Article a : push) assertTrue(a.getArticleId(), a.getArticleId().matches("a-\\d+-\\d+-(0|6|12)"));

        List<ReadLog> logs = Arrays.asList(new ReadLog(1, 1), new ReadLog(4, 6));
        HashSet<List<Integer>> pairs = new HashSet<>();
        for (Article a : this.<ArticleData>load("personal page", cb -> DataLoader.loadPersonalArticlesCustom(logs, 20, -1, false, cb::accept)).getData().getArticles()) {
            pairs.add(Arrays.asList(a.getSiteId(), a.getCatId()));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(1, 1), Arrays.asList(4, 6))), pairs);

        List<String> mostRead = trending(0);
        List<String> mostLiked = trending(1);
        assertEquals(20, mostRead.size());
        assertEquals(20, mostLiked.size());
        assertNotEquals(mostRead, mostLiked);
    }

    /** One article: detail with body, relative (news and video), like count, events. */
    @Test
    public void articleDetailRelativeLikeAndEvents() throws Exception {
        Article detail = load("detail", cb -> DataLoader.loadDetailArticleAsync("a-1-1-3", cb::accept));
        assertEquals("a-1-1-3", detail.getArticleId());
        assertTrue(detail.getContent().contains("<p>"));
        List<Article> relative = load("relative", cb -> DataLoader.loadRelativeArticles("a-1-1-3", false, 0, detail.getPosttime(), cb::accept));
        assertFalse(relative.isEmpty());
        for (Article a : relative) {
            assertEquals(Arrays.asList(1, 1), Arrays.asList(a.getSiteId(), a.getCatId()));
            assertTrue(a.getPosttime() < detail.getPosttime());
        }
        Article video = load("video detail", cb -> DataLoader.loadDetailArticleAsync("v-101-0", cb::accept));
        List<Article> relativeVideos = load("relative videos", cb -> DataLoader.loadRelativeArticles("v-101-0", true, video.getSubVideo(), video.getPosttime(), cb::accept));
        assertFalse(relativeVideos.isEmpty());
        for (Article a : relativeVideos) {
            assertEquals(101, a.getSubVideo());
            assertNotEquals("v-101-0", a.getArticleId());
        }

        int likes = likeCount(detail);
        DataLoader.likeArticle(detail);
        waitUntil("the like to be logged", () -> ShadowLog.getLogsForTag("ffff").stream()
                .anyMatch(log -> log.msg.equals("like article " + detail.getTitle() + " success")));
        assertEquals(likes + 2, likeCount(detail));

        EventData events = load("events", cb -> DataLoader.loadAllEvents(cb::accept));
        List<Integer> eventIds = new ArrayList<>();
        for (Datum d : events.getData()) eventIds.add(d.getEventId());
        assertEquals(Arrays.asList(18, 21, 25), eventIds);
        List<Article> asiad = load("event 18", cb -> DataLoader.loadEventInfo(18, cb::accept));
        assertFalse(asiad.isEmpty());
        for (Article a : asiad) assertEquals(4, a.getCatId());
    }

    /** Lottery by day and live, video categories, and the app config over https. */
    @Test
    public void lotteryVideoCategoriesAndConfig() {
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        List<KQXS> results = load("today's results", cb -> DataLoader.loadKetQuaXoSo(today, cb::accept));
        assertEquals(3, results.size());
        String[] regions = {"Miền Bắc", "Miền Trung", "Miền Nam"};
        for (int i = 0; i < 3; i++) {
            assertTrue(results.get(i).getArea(), results.get(i).getArea().contains(regions[i]));
            assertFalse(Jsoup.parse(results.get(i).getData()).getElementsByClass("giaidb").isEmpty());
        }
        assertTrue(Jsoup.parse(results.get(1).getData()).getElementsByClass("tinh").size() >= 2);
        assertEquals(Collections.emptyList(), load("results of 2000", cb -> DataLoader.loadKetQuaXoSo("01-01-2000", cb::accept)));
        List<KQXS> live = load("live results", cb -> DataLoader.loadKetQuaXoSoLive(cb::accept));
        assertEquals(1, live.size());
        assertTrue(live.get(0).getArea().startsWith("TRỰC TIẾP XỔ SỐ Miền Bắc"));
        assertTrue(live.get(0).getPublishedTime() <= System.currentTimeMillis());

        List<VideoCategory> categories = load("video categories", cb -> DataLoader.loadVideoCategories(cb::accept));
        List<Integer> ids = new ArrayList<>();
        for (VideoCategory c : categories) ids.add(c.getId());
        assertEquals(Arrays.asList(101, 102, 103, 104), ids);

        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Config before = app.mAppConfig;
        app.showAsiad = true;
        app.loadConfig();
        waitUntil("the app config", () -> app.mAppConfig != before);
        Data config = app.mAppConfig.getData();
        assertEquals(1, config.getUpdate().getAndroidVersion());
        assertEquals(0, config.getUpdate().getForce());
        assertEquals(100, config.getAdsRate().getAdmob());
        assertEquals("YOUR_ADMOB_AD_UNIT_ID", config.getKeyAds().getAdmobAndroid());
        assertFalse(app.showAsiad);
    }

    /** The ids of the trending screen's list (0 most read, 1 most liked) once loaded. */
    private static List<String> trending(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullTrendingArticlesActivity.class)
                .putExtra("trending_type", type);
        FullTrendingArticlesActivity activity = launch(FullTrendingArticlesActivity.class, intent);
        List<Article> shown = ReflectionHelpers.getField(activity, "mArticles");
        waitUntil("trending list " + type, () -> !shown.isEmpty());
        List<String> ids = new ArrayList<>();
        for (Article a : shown) ids.add(a.getArticleId());
        return ids;
    }

    /** The server's like count after one more like (the same request the app sends). */
    private static int likeCount(Article article) throws Exception {
        JSONObject answer = AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articles/like")
                .addQueryParameter("articleId", article.getArticleId())
                .build().executeForJSONObject().getResult();
        return answer.getJSONObject("data").getInt("like");
    }

    /** Makes a DataLoader call and lets the app run until its listener has been called. */
    @SuppressWarnings("unchecked")
    private static <T> T load(String what, Consumer<Consumer<T>> call) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        call.accept(value -> answer.set(new Object[]{value}));
        waitUntil(what, () -> answer.get() != null);
        return (T) answer.get()[0];
    }
}
