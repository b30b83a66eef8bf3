package com.fenrilor.docbao24h;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tiện ích tab (TienIchFragment) and its weather card, opened as the user opens them:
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

    /**
     * Both cards in their containers, no banner, the install link. The weather card
     * shows today's part of Hà Nội's forecast as the stand-in computed it; tomorrow's and the later
     * items are in BaseActivity's other lists.
     */
    @Test
    public void utilitiesTabShowsWeatherAndLotteryCardsAndTheInstallLink() throws Exception {
        MainActivity main = openUtilitiesTab();
        View lottery = main.findViewById(R.id.container_kqxs);
        waitUntil("today's lottery results", () -> lottery.findViewById(R.id.kqxs_mien_bac) != null);
        RecyclerView weather = main.findViewById(R.id.container_weather).findViewById(R.id.list_weather);
        waitUntil("today's weather", () -> weather.isShown() && weather.getChildCount() > 0);

        List<List<String>> days = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        midnight.add(Calendar.DATE, 1);
        long tomorrow = midnight.getTimeInMillis();
        midnight.add(Calendar.DATE, 1);
        long afterTomorrow = midnight.getTimeInMillis();
        Request request = new Request.Builder().url("http://api.openweathermap.org/data/2.5/forecast?q=Ha%20noi").build();
        try (Response response = standIn().newCall(request).execute()) {
            JSONArray items = new JSONObject(response.body().string()).getJSONArray("list");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                long time = item.getLong("dt") * 1000;
                int day = time < tomorrow ? 0 : time < afterTomorrow ? 1 : 2;
                days.get(day).add(new SimpleDateFormat("HH:mm").format(new Date(time)) + " "
                        + Math.round(item.getJSONObject("main").getDouble("temp")) + "°C "
                        + item.getJSONArray("weather").getJSONObject(0).getString("description"));
            }
        }
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < weather.getAdapter().getItemCount(); i++) {
            cells.add(String.join(" ", visibleTexts(row(weather, i))));
        }
        assertEquals(days.get(0), cells);
        assertEquals(Arrays.asList(days.get(1).size(), days.get(2).size()),
                Arrays.asList(main.longTermTomorrowWeather.size(), main.longTermWeather.size()));
        assertFalse(visibleTexts(main.findViewById(R.id.container_weather)).contains("Chưa có dữ liệu"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getLong("lastUpdate", 0) > 0);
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

    /**
     * Pull to refresh reloads the lottery card; with the forecast service down the weather
     * card says "Chưa có dữ liệu" and the tab goes on, and once it is back a pull loads the forecast.
     */
    @Test
    public void pullToRefreshReloadsTheCards() {
        System.setProperty("newsserver.failing", "/data/2.5/forecast");
        MainActivity main;
        View weather;
        ViewGroup lottery;
        try {
            main = openUtilitiesTab();
            weather = main.findViewById(R.id.container_weather);
            lottery = main.findViewById(R.id.container_kqxs).findViewById(R.id.layout_data);
            waitUntil("today's lottery results", () -> lottery.findViewById(R.id.kqxs_mien_bac) != null);
            waitUntil("the forecast call to end", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
            assertEquals("[Thời tiết, Chưa có dữ liệu]", visibleTexts(weather).toString());
        } finally {
            System.clearProperty("newsserver.failing");
        }
        View shownTable = lottery.getChildAt(0);

        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        pull(refresh);

        waitUntil("the spinner to hide", () -> !refresh.isRefreshing());
        waitUntil("the lottery card to load again", () -> lottery.getChildCount() > 0 && lottery.getChildAt(0) != shownTable);
        assertTrue(lottery.getChildAt(0).getId() == R.id.kqxs_mien_bac);
        waitUntil("today's weather", () -> !main.longTermTodayWeather.isEmpty());
        assertFalse(visibleTexts(weather).contains("Chưa có dữ liệu"));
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
