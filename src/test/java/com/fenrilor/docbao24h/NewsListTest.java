/*
 * Opens the main screen through startApp and checks its lists by reading view holders from the
 * RecyclerView, comparing titles with the articles the server lists for the same query. Server
 * failures come either from the newsserver.failing system property, which is set before startApp
 * and always cleared in a finally block, or from a Front answering the article path. The Paper
 * book holds the cached articles, bookmarks, hidden sites and tab order that the tests write or
 * read. shownList, rowTitles and server are package-level statics, and MainShellTest calls
 * shownList too. Time-based checks advance the main looper.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.model.Article;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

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
import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of the main screen as the app opens it: news by category, with the fallback to
 * cached articles when the server fails, the large/small layout, a row's "more" menu (bookmark,
 * hide the site (site 666666 only), share) and the video tab. Also
 * holds the list steps the other tests share (shownList, rowTitles, server). The screen's
 * classes are instrumented so that their clock (System.currentTimeMillis) is the looper's.
 */
@Config(instrumentedPackages = {"com.fenrilor.docbao24h.MainActivity", "com.fenrilor.docbao24h.fragment.CateTinTucFragment"})
public class NewsListTest extends AppTest {

    // The article list endpoint: the failing property names it, and the Front below matches it
    // exactly by encoded path.
    private static final String ARTICLE_LISTS = "/newsfeed/api/v1.0/articlev2";

    /** The list on screen, once rows have arrived in it. */
    static RecyclerView shownList(Activity activity) {
        // A one-slot array lets the lambda hand the found list out, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("rows in the list on screen", () -> {
            list[0] = (RecyclerView) shown(activity, R.id.list);
            // shown may give null while the list is not on screen, and a list with no rows yet
            // keeps the wait going.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /** The titles of the first article rows (ads and sponsored rows left out), top to bottom. */
    static List<String> rowTitles(RecyclerView list, int count) {
        List<String> titles = new ArrayList<>();
        // Walks positions until count article rows have been found, skipping other holder types,
        // so p can run past count. For example, with a sponsored row at 3, four titles need
        // positions 0 to 4.
        for (int p = 0; titles.size() < count; p++) {
            RecyclerView.ViewHolder holder = holder(list, p);
            if (holder instanceof ArticleViewHolder) titles.add(((ArticleViewHolder) holder).mTitleText.getText().toString());
        }
        return titles;
    }

    /** The titles of the first articles the stand-in server lists for a path and query. */
    static List<String> server(String list, int count) throws Exception {
        List<String> titles = new ArrayList<>();
        // subList throws IndexOutOfBoundsException when the server lists fewer than count
        // articles.
        for (Article a : serverArticles(list).subList(0, count)) titles.add(a.getTitle());
        return titles;
    }

    private static SmartTabLayout tabs(Activity activity) {
        return (SmartTabLayout) shown(activity, R.id.viewpagertab);
    }

    private static List<String> tabTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Counts the tabs by asking for each index until getTabAt gives null. The tab layout is
        // looked up again on each step.
        for (int i = 0; tabs(activity).getTabAt(i) != null; i++) titles.add(((TextView) tabs(activity).getTabAt(i)).getText().toString());
        return titles;
    }

    private static boolean isLarge(RecyclerView.ViewHolder row) {
        // A row counts as large when its thumbnail height equals the thumb_large_height dimension.
        return ((ArticleViewHolder) row).mImageThumb.getLayoutParams().height
                == row.itemView.getResources().getDimensionPixelSize(R.dimen.thumb_large_height);
    }

    @Test
    public void newsTabsInTheUsersOrderWithRowsSponsoredAndAdRows() {
        // (999: a category the site no longer has)
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(3, 999, 666666, 1, 2, 4, 5, 6)));
        MainActivity main = startApp().get();
        assertEquals(Arrays.asList("Kinh doanh", "Tin mới", "Thời sự", "Thế giới", "Thể thao", "Giải trí", "Công nghệ"),
                tabTitles(main));

        RecyclerView list = shownList(main);
        ArticleViewHolder first = (ArticleViewHolder) holder(list, 0);
        assertTrue(first.mTitleText.getText().length() > 0);
        assertTrue(Arrays.asList("Báo Sáng Mai", "Tin Nhanh 24", "Thời Báo Phương Nam", "Người Đưa Tin")
                .contains(first.mWebsiteText.getText().toString()));
        // The relative time must be one of the two shortest forms.
        assertTrue(first.mTimeText.getText().toString().matches(".*(Vừa xong|phút trước)"));
        // the first sponsored item names categories 666666, 1 and 3, rows 3 and 9; an ad after every 5 rows
        assertEquals("Ưu đãi 30% gói cước Internet gia đình",
                ((TextView) holder(list, 3).itemView.findViewById(R.id.text_title)).getText().toString());
        // Positions 0, 1, 2, 4 and 5 are articles and 3 is the sponsored row, so the ad that
        // follows five articles falls at 6.
        assertTrue(holder(list, 6) instanceof AdmobAdHolder);

        // Index 3 is the fourth tab, Thế giới (category 2), which the sponsored item does not
        // name.
        tabs(main).getTabAt(3).performClick();
        waitUntil("the Thế giới list", () -> shownList(main) != list);
        // So on that list, position 3 holds an article, not the sponsored row.
        assertTrue(holder(shownList(main), 3) instanceof ArticleViewHolder);
    }

    @Test
    public void loadMoreBringsTheServersNextPage() throws Exception {
        RecyclerView list = shownList(startApp().get());
        // Item count of the first page, ads included, taken before more is loaded.
        int firstPage = list.getAdapter().getItemCount();
        List<String> told = new ArrayList<>(); // what the list is told of its rows, in order
        // The observer logs each insert, remove and change in order, so the loading row's coming
        // and going can be checked.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("-" + start + "," + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("~" + start + "," + count);
            }
        });
        // Binding the last row of the first page is what asks for the next page.
        holder(list, firstPage - 1);
        // More than 15 new rows means the page has arrived, not just the loading row.
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > firstPage + 15);
        int rows = list.getAdapter().getItemCount();
        // the loading row comes and goes, then the page's rows (ads included) are inserted
        assertEquals(Arrays.asList("+" + firstPage + ",1", "-" + firstPage + ",1", "+" + firstPage + "," + (rows - firstPage)), told);
        // Together the two pages must give the same first 40 titles as one server request for 40.
        assertEquals(server("articlev2?source=666666&topic=666666&length=40&last=-1", 40), rowTitles(list, 40));
    }

    @Test
    public void newArticlesBannerAfterTwoMinutesAndPullToRefresh() throws Exception {
        ActivityController<MainActivity> main;
        // Set before startApp so the list's first request fails; cleared in finally so a failing
        // assertion does not leave later tests with a failing server.
        System.setProperty("newsserver.failing", ARTICLE_LISTS);
        try {
            main = startApp();
            // the list's request fails and nothing is cached yet: no rows
            waitUntil("the failed list", () -> shown(main.get(), R.id.list) != null
                    && shown(main.get(), R.id.text_empty) == null);
        } finally {
            System.clearProperty("newsserver.failing");
        }
        assertEquals(0, ((RecyclerView) shown(main.get(), R.id.list)).getAdapter().getItemCount());

        // 121 s is just over two minutes. The pause and resume then make the screen show the
        // new-articles banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        main.pause().resume();
        waitUntil("the new-articles banner", () -> shown(main.get(), R.id.layout_cap_nhat_bai_moi) != null);
        assertTrue(textsOnScreen(main.get().getWindow().getDecorView()).contains("Cập nhật bài mới"));

        // what a pull on the list calls
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(shown(main.get(), R.id.swiperefresh))).onRefresh();
        // With the property cleared, the refresh loads rows and removes the banner.
        assertTrue(holder(shownList(main.get()), 0) instanceof ArticleViewHolder);
        assertNull(shown(main.get(), R.id.layout_cap_nhat_bai_moi));
    }

    @Test
    public void cachedArticlesWhenTheServerFails() throws Exception {
        List<String> served = rowTitles(shownList(startApp().get()), 12);
        // The fallback needs a cached copy, so the test waits for the cache map to hold this
        // list's key before it makes the server fail.
        waitUntil("the list cached", () -> {
            Map<String, ?> cache = Paper.book().read("cache_articles");
            return cache != null && cache.containsKey("666666_666666");
        });
        System.setProperty("newsserver.failing", ARTICLE_LISTS);
        try {
            // A fresh start with the server failing must show the same first 12 titles, now from
            // the cache.
            assertEquals(served, rowTitles(shownList(startApp().get()), 12));
        } finally {
            System.clearProperty("newsserver.failing");
        }
        // a reply without its data section is a failure too
        try (Front front = new Front(url -> url.encodedPath().equals(ARTICLE_LISTS) ? new MockResponse().setBody("{\"code\":200}") : null)) {
            assertEquals(served, rowTitles(shownList(startApp().get()), 12));
        }
    }

    @Test
    public void largeLayoutKeptAcrossRestarts() {
        MainActivity main = startApp().get();
        RecyclerView list = shownList(main);
        // Rows start small. One click switches to large rows, and the button then shows the
        // small-list icon.
        assertFalse(isLarge(holder(list, 1)));
        ImageButton change = (ImageButton) shown(main, R.id.button_change_layout);
        change.performClick();
        assertEquals(R.drawable.icon_list_small, shadowOf(change.getDrawable()).getCreatedFromResId());
        // The rows change after the click, so the height is polled rather than read once.
        waitUntil("large rows", () -> isLarge(holder(list, 1)));

        // A new startApp must begin with large rows, so the choice is kept across starts.
        assertTrue(isLarge(holder(shownList(startApp().get()), 1)));
    }

    @Test
    public void videoTabListsTheVideosOfEachVideoCategory() throws Exception {
        MainActivity main = startApp().get();
        shown(main, R.id.menu_video).performClick();
        // The tabs switch to the four video categories, which may arrive after the click, so they
        // are polled.
        waitUntil("the video categories as tabs", () -> tabTitles(main).equals(Arrays.asList("Nóng", "Thể thao", "Giải trí", "Công nghệ")));

        RecyclerView list = shownList(main);
        // The first video tab's rows must match the first four articles the server lists for
        // source 222222 and topic 101.
        assertEquals(server("articlev2?source=222222&topic=101&length=4&last=-1", 4), rowTitles(list, 4));
        ArticleViewHolder first = (ArticleViewHolder) holder(list, 0);
        // Video rows show the play icon and the website name, and the video list has no item
        // decorations.
        assertEquals(View.VISIBLE, first.mHasVideoImageView.getVisibility());
        assertEquals(View.VISIBLE, first.mWebsiteText.getVisibility());
        assertEquals(0, list.getItemDecorationCount());
    }

    /** Taps the row's "more" button; returns the menu it shows. */
    private static Dialog more(ArticleViewHolder row) {
        row.mMoreButton.performClick();
        // Idling runs the posted work that shows the sheet, so the latest dialog is this row's
        // menu.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> items(Dialog sheet) {
        return textsOnScreen(sheet.getWindow().getDecorView());
    }

    @Test
    public void bookmarkShareAndHideTheSiteFromARow() {
        MainActivity main = startApp().get();
        RecyclerView list = NewsListTest.shownList(main);
        ArticleViewHolder first = (ArticleViewHolder) holder(list, 0);
        String site = first.mWebsiteText.getText().toString();

        Dialog menu = more(first);
        // The middle item names the row's own site, read from the row.
        assertEquals(Arrays.asList("Đánh dấu đọc sau", "Ẩn tin từ " + site, "Chia sẻ"), items(menu));
        tapSheetItem("Đánh dấu đọc sau");
        assertEquals("Đã thêm vào tin đánh dấu", ShadowToast.getTextOfLatestToast());
        // The toast comes before the bookmark is stored, so the store is polled.
        waitUntil("the bookmark stored", () -> Paper.book().read("bookmark_articles") != null);
        List<Article> bookmarks = Paper.book().read("bookmark_articles");
        assertEquals(first.mTitleText.getText().toString(), bookmarks.get(0).getTitle());

        menu = more(first);
        // Once the row is bookmarked, the first item becomes the remove-bookmark action.
        assertEquals("Bỏ đánh dấu", items(menu).get(0));
        tapSheetItem("Chia sẻ");
        // The share item opens a second sheet. Its system-share item starts a chooser wrapping an
        // intent whose text is the article's docbaourl.
        tapSheetItem("Chia sẻ hệ thống");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(bookmarks.get(0).getDocbaourl(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        more(first);
        tapSheetItem("Ẩn tin từ " + site);
        assertEquals("Đã ẩn tin từ " + site, ShadowToast.getTextOfLatestToast());
        // The stored set of hidden sites now holds exactly one entry.
        assertEquals(1, ((Set<?>) Paper.book().read("exclude_website")).size());
        // The list reloads asynchronously, so this polls until none of the first eight positions
        // holds an article row from the hidden site; other holder types are skipped.
        waitUntil("the list without " + site, () -> {
            for (int p = 0; p < 8; p++) {
                RecyclerView.ViewHolder row = holder(list, p);
                if (row instanceof ArticleViewHolder && ((ArticleViewHolder) row).mWebsiteText.getText().toString().equals(site)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void hidingIsOfferedInTheAggregateSiteOnly() {
        MainActivity main = startApp().get();
        ((ArticleViewHolder) holder(NewsListTest.shownList(main), 0)).mWebsiteText.performClick();
        NewsByWebsiteActivity site = (NewsByWebsiteActivity) open(shadowOf(main).getNextStartedActivity()).get();
        ArticleViewHolder row = (ArticleViewHolder) holder(NewsListTest.shownList(site), 0);
        // There the menu offers only bookmark and share, with no hide item.
        assertEquals(Arrays.asList("Đánh dấu đọc sau", "Chia sẻ"), items(more(row)));
    }
}
