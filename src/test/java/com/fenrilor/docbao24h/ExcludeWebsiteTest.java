package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.docbao24h.adapter.ViewPagerAdapter;
import com.fenrilor.docbao24h.model.Article;
import com.github.angads25.toggle.LabeledSwitch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.paperdb.Paper;

import static com.fenrilor.docbao24h.HistoryBookmarkTest.confirmDeleteAll;
import static com.fenrilor.docbao24h.PersonalTabTest.articleRows;
import static com.fenrilor.docbao24h.PersonalTabTest.rowsOf;
import static com.fenrilor.docbao24h.PersonalTabTest.tapPersonalRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Excluding websites, opened from the Cá nhân tab, and the rule the aggregate lists follow:
 * excluded sites' articles are dropped and each page asks for two more articles per excluded site.
 */
public class ExcludeWebsiteTest extends AppTest {

    /**
     * The value of last is a paging cursor: "-1" asks for the first page, and each later page
     * passes the posttime of the previous page's last article, as the second test does.
     */
    private static final String FEED = "articlev2?source=666666&topic=666666&length=24&last=";

    @Test
    public void switchHidesASitesNewsAndShowAllClears() {
        MainActivity main = startApp().get();
        MyApplication app = (MyApplication) main.getApplication();
        // The personal row's tap result is handed to launch, so the exclude screen starts the way
        // the tab opens it.
        ExcludeWebsiteActivity exclude = launch(ExcludeWebsiteActivity.class, tapPersonalRow(main, R.id.layout_bo_dau_bao));
        RecyclerView sites = exclude.findViewById(android.R.id.list);

        switchOf(sites, "Báo Sáng Mai").performClick();
        assertEquals("Đã ẩn tin từ Báo Sáng Mai", ShadowToast.getTextOfLatestToast());
        // Id 1 is the site shown as Báo Sáng Mai, so one switch adds just that id to the in-memory
        // set and to the stored copy.
        assertEquals(new HashSet<>(Arrays.asList(1)), app.mExcludeWebsiteId);
        assertEquals(new HashSet<>(Arrays.asList(1)), Paper.book().read("exclude_website"));

        // Started again, the app's Tin mới list has no news from that site.
        main = startApp().get();
        List<String> rows = articleRows(newsList(main));
        assertFalse(rows.isEmpty());
        // A row starting with the site's name would be one of its articles, so none may start that
        // way.
        for (String row : rows) assertFalse(row, row.startsWith("Báo Sáng Mai"));

        exclude = launch(ExcludeWebsiteActivity.class, tapPersonalRow(main, R.id.layout_bo_dau_bao));
        RecyclerView shown = exclude.findViewById(android.R.id.list);
        // The reopened screen shows the stored exclusion: the switch starts on.
        assertTrue(switchOf(shown, "Báo Sáng Mai").isOn());
        confirmDeleteAll(exclude, "Hiện tin ở tất cả đầu báo");
        assertTrue(app.mExcludeWebsiteId.isEmpty());
        // Clearing stores an empty set rather than removing the key, unlike the history and
        // bookmark lists, whose keys read back null.
        assertEquals(new HashSet<Integer>(), Paper.book().read("exclude_website"));
        // The switch's state changes after the dialog answer, so it is polled rather than checked
        // at once.
        waitUntil("the switch to turn off", () -> !switchOf(shown, "Báo Sáng Mai").isOn());
        assertFalse(exclude.findViewById(R.id.button_delete_all).isShown());
    }

    @Test
    public void aggregateListDropsExcludedSitesAndAsksTwoMorePerSite() throws Exception {
        Set<Integer> excluded = new HashSet<>(Arrays.asList(1, 3));
        // Written before startApp so the app reads the exclusion when it starts.
        Paper.book().write("exclude_website", excluded);
        List<Article> page1 = serverArticles(FEED + "-1");
        List<Article> page2 = serverArticles(FEED + page1.get(page1.size() - 1).getPosttime());
        List<Article> expected = new ArrayList<>();
        // The expected rows keep the server's order, with only excluded sites' articles removed.
        for (Article a : page1) if (!excluded.contains(a.getSiteId())) expected.add(a);

        RecyclerView list = newsList(startApp().get());
        assertEquals(rowsOf(expected), articleRows(list));

        // Scrolled to its end, the list loads the next page by the same rule.
        int shown = list.getAdapter().getItemCount();
        // Scrolling to the last row is what triggers the next page's request.
        list.scrollToPosition(shown - 1);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > shown + 1);
        for (Article a : page2) if (!excluded.contains(a.getSiteId())) expected.add(a);
        assertEquals(rowsOf(expected), articleRows(list));
    }

    /** The Tin mới list of the news tab, once loaded. */
    private static RecyclerView newsList(MainActivity main) {
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // Page 0 of the main pager must be the Tin mới tab, or the list found below would be
        // another tab's.
        assertEquals("Tin mới", pages.getPageTitle(0));
        View page = pages.getItem(0).getView();
        // The page's list is looked up again on each poll because it may not exist or have an
        // adapter until the page has loaded.
        waitUntil("the Tin mới list", () -> {
            RecyclerView list = page.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return page.findViewById(R.id.list);
    }

    /**
     * Only rows currently attached as children are searched, so a site scrolled out of view is
     * reported as missing.
     */
    private static LabeledSwitch switchOf(RecyclerView sites, String name) {
        for (int i = 0; i < sites.getChildCount(); i++) {
            View row = sites.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_name)).getText().toString().equals(name)) {
                return row.findViewById(R.id.switch_hide);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
