package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.model.Article;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.paperdb.Paper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of the main screen as the app opens it: J6 (news by category, with the fallback to
 * cached articles when the server fails), J7 (large/small layout), J9 (a row's "more" menu:
 * bookmark, hide the site (site 666666 only), share) and J19 (the video tab). Also
 * holds the list steps the other tests share (shownList, row, rowTitles, server). The screen's
 * classes are instrumented so that their clock (System.currentTimeMillis) is the looper's.
 */
@Config(instrumentedPackages = {"com.fenrilor.docbao24h.MainActivity", "com.fenrilor.docbao24h.fragment.CateTinTucFragment"})
public class NewsListTest extends AppTest {

    private static final String ARTICLE_LISTS = "/newsfeed/api/v1.0/articlev2";

    /** The list on screen, once rows have arrived in it. */
    static RecyclerView shownList(Activity activity) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("rows in the list on screen", () -> {
            list[0] = (RecyclerView) StartTest.shown(activity, R.id.list);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /** The row at the position, scrolled into view. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The titles of the first article rows (ads and sponsored rows left out), top to bottom. */
    static List<String> rowTitles(RecyclerView list, int count) {
        List<String> titles = new ArrayList<>();
        for (int p = 0; titles.size() < count; p++) {
            RecyclerView.ViewHolder holder = row(list, p);
            if (holder instanceof ArticleViewHolder) titles.add(((ArticleViewHolder) holder).mTitleText.getText().toString());
        }
        return titles;
    }

    /** The titles of the first articles the stand-in server lists for a path and query. */
    static List<String> server(String list, int count) throws Exception {
        Request request = new Request.Builder().url("http://api.newsfeed.example/newsfeed/api/v1.0" + list).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONArray articles = new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("articles");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < count; i++) titles.add(articles.getJSONObject(i).getString("title"));
            return titles;
        }
    }

    private static SmartTabLayout tabs(Activity activity) {
        return (SmartTabLayout) StartTest.shown(activity, R.id.viewpagertab);
    }

    private static List<String> tabTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; tabs(activity).getTabAt(i) != null; i++) titles.add(((TextView) tabs(activity).getTabAt(i)).getText().toString());
        return titles;
    }

    private static boolean isLarge(RecyclerView.ViewHolder row) {
        return ((ArticleViewHolder) row).mImageThumb.getLayoutParams().height
                == row.itemView.getResources().getDimensionPixelSize(R.dimen.thumb_large_height);
    }

    @Test
    public void newsTabsInTheUsersOrderWithRowsSponsoredAndAdRows() {
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(3, 666666, 1, 2, 4, 5, 6)));
        MainActivity main = StartTest.startApp().get();
        assertEquals(Arrays.asList("Kinh doanh", "Tin mới", "Thời sự", "Thế giới", "Thể thao", "Giải trí", "Công nghệ"),
                tabTitles(main));

        RecyclerView list = shownList(main);
        ArticleViewHolder first = (ArticleViewHolder) row(list, 0);
        assertTrue(first.mTitleText.getText().length() > 0);
        assertTrue(Arrays.asList("Báo Sáng Mai", "Tin Nhanh 24", "Thời Báo Phương Nam", "Người Đưa Tin")
                .contains(first.mWebsiteText.getText().toString()));
        assertTrue(first.mTimeText.getText().toString().matches(".*(Vừa xong|phút trước)"));
        // the first sponsored item names categories 666666, 1 and 3, rows 3 and 9; an ad after every 5 rows
        assertEquals("Ưu đãi 30% gói cước Internet gia đình",
                ((TextView) row(list, 3).itemView.findViewById(R.id.text_title)).getText().toString());
        assertTrue(row(list, 6) instanceof AdmobAdHolder);

        tabs(main).getTabAt(3).performClick();
        waitUntil("the Thế giới list", () -> shownList(main) != list);
        assertTrue(row(shownList(main), 3) instanceof ArticleViewHolder);
    }

    @Test
    public void loadMoreBringsTheServersNextPage() throws Exception {
        RecyclerView list = shownList(StartTest.startApp().get());
        int firstPage = list.getAdapter().getItemCount();
        row(list, firstPage - 1);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > firstPage + 15);
        assertEquals(server("/articlev2?source=666666&topic=666666&length=40&last=-1", 40), rowTitles(list, 40));
    }

    @Test
    public void newArticlesBannerAfterTwoMinutesAndPullToRefresh() throws Exception {
        ActivityController<MainActivity> main;
        System.setProperty("newsserver.failing", ARTICLE_LISTS);
        try {
            main = StartTest.startApp();
            // the list's request fails and nothing is cached yet: no rows
            waitUntil("the failed list", () -> StartTest.shown(main.get(), R.id.list) != null
                    && StartTest.shown(main.get(), R.id.text_empty) == null);
        } finally {
            System.clearProperty("newsserver.failing");
        }
        assertEquals(0, ((RecyclerView) StartTest.shown(main.get(), R.id.list)).getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        main.pause().resume();
        waitUntil("the new-articles banner", () -> StartTest.shown(main.get(), R.id.layout_cap_nhat_bai_moi) != null);
        assertTrue(AppStart.textsOnScreen(main.get().getWindow().getDecorView()).contains("Cập nhật bài mới"));

        // what a pull on the list calls
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(StartTest.shown(main.get(), R.id.swiperefresh))).onRefresh();
        assertTrue(row(shownList(main.get()), 0) instanceof ArticleViewHolder);
        assertNull(StartTest.shown(main.get(), R.id.layout_cap_nhat_bai_moi));
    }

    @Test
    public void cachedArticlesWhenTheServerFails() {
        List<String> served = rowTitles(shownList(StartTest.startApp().get()), 12);
        waitUntil("the list cached", () -> {
            Map<String, ?> cache = Paper.book().read("cache_articles");
            return cache != null && cache.containsKey("666666_666666");
        });
        System.setProperty("newsserver.failing", ARTICLE_LISTS);
        try {
            assertEquals(served, rowTitles(shownList(StartTest.startApp().get()), 12));
        } finally {
            System.clearProperty("newsserver.failing");
        }
    }

    @Test
    public void largeLayoutKeptAcrossRestarts() {
        MainActivity main = StartTest.startApp().get();
        RecyclerView list = shownList(main);
        assertFalse(isLarge(row(list, 1)));
        ImageButton change = (ImageButton) StartTest.shown(main, R.id.button_change_layout);
        change.performClick();
        assertEquals(R.drawable.icon_list_small, shadowOf(change.getDrawable()).getCreatedFromResId());
        waitUntil("large rows", () -> isLarge(row(list, 1)));

        assertTrue(isLarge(row(shownList(StartTest.startApp().get()), 1)));
    }

    @Test
    public void videoTabListsTheVideosOfEachVideoCategory() throws Exception {
        MainActivity main = StartTest.startApp().get();
        StartTest.shown(main, R.id.menu_video).performClick();
        waitUntil("the video categories as tabs", () -> tabTitles(main).equals(Arrays.asList("Nóng", "Thể thao", "Giải trí", "Công nghệ")));

        RecyclerView list = shownList(main);
        assertEquals(server("/articlev2?source=222222&topic=101&length=4&last=-1", 4), rowTitles(list, 4));
        ArticleViewHolder first = (ArticleViewHolder) row(list, 0);
        assertEquals(View.VISIBLE, first.mHasVideoImageView.getVisibility());
        assertEquals(View.VISIBLE, first.mWebsiteText.getVisibility());
        assertEquals(0, list.getItemDecorationCount());
    }

    /** Taps the row's "more" button; returns the menu it shows. */
    private static Dialog more(ArticleViewHolder row) {
        row.mMoreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> items(Dialog sheet) {
        return AppStart.textsOnScreen(sheet.getWindow().getDecorView());
    }

    /** Taps the item of the sheet that reads the text. */
    private static void tap(Dialog sheet, String text) {
        View item = find(sheet.getWindow().getDecorView(), text);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void bookmarkShareAndHideTheSiteFromARow() {
        MainActivity main = StartTest.startApp().get();
        RecyclerView list = NewsListTest.shownList(main);
        ArticleViewHolder first = (ArticleViewHolder) NewsListTest.row(list, 0);
        String site = first.mWebsiteText.getText().toString();

        Dialog menu = more(first);
        assertEquals(Arrays.asList("Đánh dấu đọc sau", "Ẩn tin từ " + site, "Chia sẻ"), items(menu));
        tap(menu, "Đánh dấu đọc sau");
        assertEquals("Đã thêm vào tin đánh dấu", ShadowToast.getTextOfLatestToast());
        waitUntil("the bookmark stored", () -> Paper.book().read("bookmark_articles") != null);
        List<Article> bookmarks = Paper.book().read("bookmark_articles");
        assertEquals(first.mTitleText.getText().toString(), bookmarks.get(0).getTitle());

        menu = more(first);
        assertEquals("Bỏ đánh dấu", items(menu).get(0));
        tap(menu, "Chia sẻ");
        tap(ShadowDialog.getLatestDialog(), "Chia sẻ hệ thống");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(bookmarks.get(0).getDocbaourl(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        tap(more(first), "Ẩn tin từ " + site);
        assertEquals("Đã ẩn tin từ " + site, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Set<?>) Paper.book().read("exclude_website")).size());
        waitUntil("the list without " + site, () -> {
            for (int p = 0; p < 8; p++) {
                RecyclerView.ViewHolder row = NewsListTest.row(list, p);
                if (row instanceof ArticleViewHolder && ((ArticleViewHolder) row).mWebsiteText.getText().toString().equals(site)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void hidingIsOfferedInTheAggregateSiteOnly() {
        MainActivity main = StartTest.startApp().get();
        ((ArticleViewHolder) NewsListTest.row(NewsListTest.shownList(main), 0)).mWebsiteText.performClick();
        NewsByWebsiteActivity site = (NewsByWebsiteActivity) StartTest.open(shadowOf(main).getNextStartedActivity()).get();
        ArticleViewHolder row = (ArticleViewHolder) NewsListTest.row(NewsListTest.shownList(site), 0);
        assertEquals(Arrays.asList("Đánh dấu đọc sau", "Chia sẻ"), items(more(row)));
    }
}
