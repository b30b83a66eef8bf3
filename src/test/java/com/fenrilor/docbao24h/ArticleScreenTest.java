package com.fenrilor.docbao24h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.docbao24h.data.CacheManager;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.fragment.TinTucFragment;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.ImageInArticle;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an article opened from a list row, bookmarking it, the HTML-to-rows rules and
 * the ReadLog counts. Its static steps (list row, opening an article) serve the other article tests.
 */
public class ArticleScreenTest extends AppTest {

    /**
     * A row whose article has no body opens the article screen, which fetches it (articles/info)
     * and shows header, text, middle sponsored item, bottom ad, related list with its sponsored row;
     * the read is recorded; a pull refreshes; a swipe from the left edge closes the screen.
     */
    @Test
    public void readsAnArticleOpenedFromItsListRow() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) openFromList(main, 1, "a-1-1-3");
        // the row's article had no body: the screen put the placeholder in and asked for it
        assertEquals("<p>Đang tải dữ liệu bài báo...</p>",
                ((Article) screen.getIntent().getSerializableExtra("article")).getContent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the body from articles/info", () -> list.getAdapter().getItemCount() > 5);

        List<String> rows = rowTexts(list);
        int last = rows.size() - 1;
        assertTrue(rows.get(0), rows.get(0).startsWith(titleOf("a-1-1-3") + " | Báo Sáng Mai | "));
        assertEquals("Ưu đãi 30% gói cước Internet gia đình | Tài trợ | Mạng Viễn thông Xanh", rows.get(7));
        assertEquals("Theo Báo Sáng Mai", rows.get(last - 2));
        assertEquals("Quảng cáo", rows.get(last - 1));
        assertTrue(rows.get(last), rows.get(last).startsWith("Tin cùng mục | " + titleOf("a-1-1-4") + " | "));
        List<String> related = rowTexts(row(list, last).findViewById(R.id.relativeNews));
        assertEquals("Khai trương chuỗi cà phê sách tại Đà Nẵng | Tài trợ | Cà phê Trang Sách", related.get(2));

        MyApplication app = (MyApplication) screen.getApplication();
        waitUntil("the history entry", () -> {
            List<Article> history = Paper.book().read(DataManager.KEY_HISTORY_ARTICLES);
            return history != null && history.get(0).getArticleId().equals("a-1-1-3");
        });
        assertEquals(Integer.valueOf(1), app.mMostVisitedCategory.get(1));
        assertEquals(1, app.countingRead);

        list.scrollToPosition(0);
        waitUntil("the top of the article", () -> true);
        RecyclerView.Adapter<?> before = list.getAdapter();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiperefresh);
        drag(swipe, 0.5f, 0.1f, 0.5f, 0.9f);
        assertTrue("the pull starts the spinner", swipe.isRefreshing());
        // the layout calls its listener at the end of an animation Robolectric does not draw
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil("the refreshed article", () -> list.getAdapter() != before && !swipe.isRefreshing());

        drag(screen.getWindow().getDecorView(), 0.02f, 0.5f, 0.9f, 0.5f);
        drawFrames(screen.getWindow().getDecorView(), 500);
        waitUntil("the swipe to close the screen", screen::isFinishing);
    }

    /**
     * The bookmark button marks the article (icon, toast), the personal tab's bookmark list
     * shows it, the screen opened again shows it marked and a second tap unmarks it.
     */
    @Test
    public void bookmarksTheArticleForTheBookmarkList() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) openFromList(main, 1, "a-1-1-0");
        Article article = (Article) screen.getIntent().getSerializableExtra("article");
        ImageButton button = screen.findViewById(R.id.button_bookmark);
        assertEquals(R.drawable.icon_bookmark, resId(button));
        button.performClick();
        assertEquals(R.drawable.icon_bookmark_checked, resId(button));
        assertEquals("Đã thêm vào tin đánh dấu", ShadowToast.getTextOfLatestToast());
        waitUntil("the bookmark stored", () -> DataManager.isArticleBookmarked(article));
        screen.finish();

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_ca_nhan);
        main.findViewById(R.id.layout_tin_danh_dau).performClick();
        Activity bookmarks = follow(main);
        waitUntil("the bookmark list", () -> visibleTexts(bookmarks.getWindow().getDecorView()).contains(article.getTitle()));

        ViewArticleActivity again = launch(ViewArticleActivity.class, screen.getIntent());
        ImageButton againButton = again.findViewById(R.id.button_bookmark);
        assertEquals(R.drawable.icon_bookmark_checked, resId(againButton));
        againButton.performClick();
        assertEquals(R.drawable.icon_bookmark, resId(againButton));
        assertEquals("Đã bỏ khỏi tin đánh dấu", ShadowToast.getTextOfLatestToast());
        waitUntil("the bookmark removed", () -> !DataManager.isArticleBookmarked(article));
    }

    /**
     * The HTML-to-rows rules: top-level blocks become rows in order; a wrapper becomes the image or
     * video it holds; an em after an image or video is its centred caption at 80 % size, another
     * em a plain text row; strong and b take the medium font; tn is a box; an unknown tag's text is
     * hidden, an empty block and a video without a db247_vid id are dropped; db24h_src videos play
     * their URL, db24h_api ones the URL their script answers; the shown image URL loses its
     * src_origin part and the image list keeps captions. Over 12 rows the middle ad goes at 8 when
     * rows 6 and 7 are a video and its caption; the bottom ad and the footer end the list.
     */
    @Test
    public void htmlBlocksBecomeRowsByTheirRules() throws Exception {
        String img = "http://static.newsfeed.example/img/photo/";
        String video = "<video id=\"db247_vid%d\" db24h_%s=\"http://static.newsfeed.example/video/%s\"></video>";
        Article article = article("r-1", 1, 1, "<p>Mở đầu</p><div><img src=\"" + img + "r-1.png?src_origin=" + img
                + "r-1-goc.png\"></div><em>Chú thích ảnh</em><em>Lời bình</em><strong>Đề mục</strong><div>"
                + String.format(video, 1, "src", "r-2.mp4") + "</div><em>Chú thích video</em><tn>Hộp</tn><h2>Thẻ lạ</h2>"
                + "<p> </p><b>Chữ đậm</b>" + String.format(video, 2, "api", "src/r-3") + "<video id=\"x\"></video>"
                + "<img src=\"" + img + "r-4.png\"><p>Cuối</p>");
        ViewArticleActivity screen = viewArticle(article);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<Integer> types = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) types.add(list.getAdapter().getItemViewType(p));
        // (the em after an em reports 1 on its first call only: that call rewrites its tag to "i")
        assertEquals(Arrays.asList(666666, 1, 2, 3, 0, 0, 0, 3, 33, 6, 0, 0, 0, 2, 1, 33, 5), types);
        assertEquals(Arrays.asList("Mở đầu", "", "Chú thích ảnh", "Lời bình", "Đề mục", "", "Chú thích video",
                "Quảng cáo", "Hộp", "", "Chữ đậm", "", "", "Cuối", "Quảng cáo"), rowTexts(list).subList(1, 16));
        assertEquals(14f, text(list, 3).getTextSize(), 0);
        assertEquals(Gravity.CENTER_HORIZONTAL, text(list, 3).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(18f, text(list, 4).getTextSize(), 0);
        assertEquals(Gravity.LEFT, text(list, 4).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertNotSame(text(list, 1).getTypeface(), text(list, 5).getTypeface());
        assertEquals(text(list, 5).getTypeface(), text(list, 11).getTypeface());
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.image_play).getVisibility());

        row(list, 6).findViewById(R.id.image).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://static.newsfeed.example/video/r-2.mp4", player.getStringExtra("url"));
        assertEquals(article.getUrl(), player.getStringExtra("bai_goc_url"));
        row(list, 12).findViewById(R.id.image).performClick();
        waitUntil("the script's video URL", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("http://static.newsfeed.example/video/r-3.mp4", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        row(list, 2).findViewById(R.id.image).performClick();
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(img + "r-1.png", full.getStringExtra("url"));
        List<ImageInArticle> images = ((Article) full.getSerializableExtra("article")).getListimage();
        assertEquals(2, images.size());
        assertEquals("Chú thích ảnh", images.get(0).getText());
    }

    /**
     * Two reads of one site and category count 2 under one ReadLog, 5 s after each opens
     * (a screen closed sooner is not counted); the count is stored for the next start.
     */
    @Test
    public void readsOfOneSiteAndCategoryCountUnderOneReadLog() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        for (String id : new String[]{"a-1-1-0", "a-1-1-1", "a-1-1-5"}) {
            ViewArticleActivity screen = viewArticle(article(id, 1, 1, "<p>Nội dung</p>"));
            if (!id.equals("a-1-1-5")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            screen.finish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        HashMap<ReadLog, Integer> expected = new HashMap<>();
        expected.put(new ReadLog(1, 1), 2);
        assertEquals(expected, app.mMostVisitedWebsiteAndCategory);
        waitUntil("the counts stored", () -> expected.equals(Paper.book().read("key_most_visited_web_and_category")));
        app.setup();
        assertEquals(expected, app.mMostVisitedWebsiteAndCategory);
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

    /** An article as a row carries it. */
    static Article article(String id, int siteId, int categoryId, String content) {
        Article article = new Article();
        article.setArticleId(id);
        article.setSiteId(siteId);
        article.setCatId(categoryId);
        article.setType(categoryId);
        article.setTitle("Bài " + id);
        article.setContent(content);
        article.setUrl("http://static.newsfeed.example/page/" + id + ".html");
        article.setDocbaourl("http://static.newsfeed.example/share/" + id);
        return article;
    }

    /** The article screen opened the way a row opens it (Util.viewArticle). */
    static ViewArticleActivity viewArticle(Article article) {
        Activity from = launch(Activity.class, new Intent());
        Util.viewArticle(from, article, false, null, -1);
        return (ViewArticleActivity) follow(from);
    }

    /** An article's title as the stand-in server sends it: what the user reads on its row. */
    static String titleOf(String articleId) throws Exception {
        return new JSONObject(fetch("articles/info?articleId=" + articleId)).getJSONObject("data").getString("title");
    }

    /** The row with this title in the main news list's tab of the category (site 666666's tabs). */
    static View listRow(MainActivity main, int categoryId, String title) {
        View news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TinTucFragment) news = f.getView();
        }
        int tab = 0;
        for (Category category : DataLoader.getWebsiteMap().get(666666).getCategories()) {
            if (category.getId() == categoryId) break;
            tab++;
        }
        ((SmartTabLayout) news.findViewById(R.id.viewpagertab)).getTabAt(tab).performClick();
        ViewPager pager = news.findViewById(R.id.viewpager);
        RecyclerView[] shown = new RecyclerView[1];
        waitUntil("the list of the tab", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown[0] = pager.getChildAt(i).findViewById(R.id.list);
            }
            return shown[0] != null && shown[0].getAdapter() != null && shown[0].getAdapter().getItemCount() > 1;
        });
        for (int p = 0; p < shown[0].getAdapter().getItemCount(); p++) {
            View row = row(shown[0], p);
            if (visibleTexts(row).contains(title)) return row;
        }
        throw new AssertionError("no row titled " + title);
    }

    /** A tap on the article's row in the news list; returns the screen it opens. */
    static Activity openFromList(MainActivity main, int categoryId, String articleId) throws Exception {
        listRow(main, categoryId, titleOf(articleId)).findViewById(R.id.layout_root).performClick();
        return follow(main);
    }

    /** The visible texts of each row of the list, joined by " | ". */
    static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            rows.add(String.join(" | ", visibleTexts(row(list, p))));
        }
        return rows;
    }

    private static TextView text(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.text);
    }

    /** The resource the image view's drawable was made from. */
    static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Draws the window's view in 16 ms frames, as a screen would: views settle (computeScroll) only while drawn. */
    static void drawFrames(View view, int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A finger's drag across the view, from and to points given as fractions of its size. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        for (int i = 1; i <= 10; i++) {
            float x = (x0 + (x1 - x0) * i / 10) * w;
            float y = (y0 + (y1 - y0) * i / 10) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    /**
     * The theme tints both bookmark icons one grey, yet the button still shows whether the
     * article is marked: the drawn button differs after a tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBookmarkButtonLooksMarkedAfterATap() throws Exception {
        MainActivity main = startApp().get();
        ImageButton button = openFromList(main, 1, "a-1-1-0").findViewById(R.id.button_bookmark);
        Bitmap before = drawn(button);
        button.performClick();
        assertFalse("the marked icon looks like the unmarked one", before.sameAs(drawn(button)));
    }

    /** The view as drawn on screen. */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
