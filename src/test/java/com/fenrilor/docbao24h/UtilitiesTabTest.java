package com.fenrilor.docbao24h;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33 the Tiện ích tab (TienIchFragment) and J34 its weather card, opened as the user opens them:
 * the app from its launcher, then the "Tiện ích" item of MainActivity's bottom bar.
 */
public class UtilitiesTabTest extends AppTest {

    static MainActivity openUtilitiesTab() {
        MainActivity main = startApp().get();
        showUtilitiesTab(main);
        return main;
    }

    /** A tap on "Tiện ích" in the bottom bar on screen, until its page is shown. */
    static void showUtilitiesTab(MainActivity main) {
        shown(main, R.id.bottom_navigation_no_event).findViewById(R.id.menu_utilities).performClick();
        waitUntil("the Tiện ích page", () -> shown(main, R.id.container_kqxs) != null);
    }

    /** J33 (and J34 with nothing held): both cards in their containers, no banner, the install link. */
    @Test
    public void utilitiesTabShowsWeatherAndLotteryCardsAndTheInstallLink() {
        MainActivity main = openUtilitiesTab();
        View lottery = main.findViewById(R.id.container_kqxs);
        waitUntil("today's lottery results", () -> lottery.findViewById(R.id.kqxs_mien_bac) != null);

        assertEquals("[Thời tiết, Chưa có dữ liệu]", visibleTexts(main.findViewById(R.id.container_weather)).toString());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((android.widget.TextView) lottery.findViewById(R.id.text_date)).getText().toString());
        // the banner: AdMob fills nothing here, so its frame stays hidden and the page goes on
        assertEquals(View.GONE, main.findViewById(com.news.baomoi.docbao24h.vn.R.id.main_layout_banner_ad_tienich).getVisibility());

        main.findViewById(R.id.install_xosodi).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenrilor.xosodi&referrer=utm_source%253Ddocbao24h%2526utm_campaign%253Dtienich",
                store.getDataString());
    }

    /** J33 pull to refresh reloads the lottery card; J34 the weather card, with nothing held, stays empty. */
    @Test
    public void pullToRefreshReloadsTheCards() {
        MainActivity main = openUtilitiesTab();
        ViewGroup lottery = main.findViewById(R.id.container_kqxs).findViewById(R.id.layout_data);
        waitUntil("today's lottery results", () -> lottery.findViewById(R.id.kqxs_mien_bac) != null);
        View shownTable = lottery.getChildAt(0);

        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        pull(refresh);

        waitUntil("the spinner to hide", () -> !refresh.isRefreshing());
        waitUntil("the lottery card to load again", () -> lottery.getChildCount() > 0 && lottery.getChildAt(0) != shownTable);
        assertTrue(lottery.getChildAt(0).getId() == R.id.kqxs_mien_bac);
        View weather = main.findViewById(R.id.container_weather);
        assertEquals("[Thời tiết, Chưa có dữ liệu]", visibleTexts(weather).toString());
    }

    /**
     * The user's pull: a finger pressed at the top of the page and dragged well down, which starts
     * the spinner. The layout calls its listener when the spinner's view animation ends, which
     * Robolectric does not draw, so the listener is called here as the layout would.
     */
    private static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("the pull starts the spinner", layout.isRefreshing());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
