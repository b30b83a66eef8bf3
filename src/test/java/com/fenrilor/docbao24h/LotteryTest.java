/*
 * Drives the lottery card on the utilities tab and the live lottery screen through Robolectric,
 * and compares what the views show with the HTML the server returns for the same day. Expected
 * values come from published and get. They fetch the server's kqxs JSON and parse each list's data
 * field with Jsoup, so the assertions follow whatever results the served data holds. Where a case
 * needs answers the server lacks, a Front is opened in try-with-resources with a lambda that
 * answers only the matching kqxs requests, and it is closed before the next case starts. Days are
 * compared as day(n) strings built from the device clock.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lottery card of the Tiện ích tab and live lottery against the stand-in server, and
 * the rules they rest on. For a day the server has not published, a failing load and an old live
 * result, a Front stands before the stand-in.
 */
public class LotteryTest extends AppTest {

    /**
     * The table's visible texts are compared with this one-element list as a whole, so the check
     * passes only when the notice is the single visible text, not when it sits beside older rows.
     */
    private static final List<String> NO_DATA = Collections.singletonList("Chưa có dữ liệu");
    /**
     * Counted with Collections.frequency in the polling test, where it must appear exactly once
     * however many empty polls arrive.
     */
    private static final String NOT_YET = "Chưa đến giờ quay";

    /** Today's results, the regions' tabs, the date picker, refresh, "no data", the live button. */
    @Test
    public void cardShowsResultsByRegionAndDay() throws Exception {
        MainActivity main = UtilitiesTabTest.openUtilitiesTab();
        View card = main.findViewById(R.id.container_kqxs);
        ViewGroup table = card.findViewById(R.id.layout_data);
        // Loading is asynchronous, so the test waits for the Bắc table to appear before it reads
        // the date label or any cell.
        waitUntil("today's results", () -> table.findViewById(R.id.kqxs_mien_bac) != null);
        assertEquals(day(0), text(card, R.id.text_date));
        // Lists 0, 1 and 2 are checked against the Bắc, Trung and Nam tabs in turn, so these
        // assertions depend on the server listing the regions in that order.
        List<Document> today = published("kqxs?day=" + day(0));
        assertEquals(today.get(0).select(".giai3").eachText(), visibleTexts(table.findViewById(R.id.layout_giai3)));
        // The assertion follows the click with no wait, so switching region has to redraw the
        // table from the already loaded lists within the click.
        card.findViewById(R.id.text_mien_trung).performClick();
        assertEquals(today.get(1).select(".tinh").eachText(), visibleTexts(table.findViewById(R.id.layout_tinh)));
        card.findViewById(R.id.text_mien_nam).performClick();
        assertEquals(today.get(2).select(".tinh").eachText(), visibleTexts(table.findViewById(R.id.layout_tinh)));

        pickDay(card, -1);
        // Nam was the last tab chosen, so after the new day loads the table should show list 2 of
        // yesterday's results; layout_tinh appearing is the sign it has been drawn.
        waitUntil("yesterday's results", () -> table.findViewById(R.id.layout_tinh) != null);
        assertEquals(published("kqxs?day=" + day(-1)).get(2).select(".giaidb").eachText(),
                visibleTexts(table.findViewById(R.id.layout_giaidb)));
        // The first child is kept so the wait below can tell a reload from the old table: the
        // check is on identity, so it passes only once a new view has replaced it. The date must
        // still read yesterday afterwards.
        View shown = table.getChildAt(0);
        card.findViewById(R.id.button_refresh).performClick();
        waitUntil("the day to load again", () -> table.getChildCount() > 0 && table.getChildAt(0) != shown);
        assertEquals(day(-1), text(card, R.id.text_date));
        // The expected outcome three days back is the single notice, while the date label still
        // moves to the chosen day.
        pickDay(card, -3);
        waitUntil("no data", () -> visibleTexts(table).equals(NO_DATA));
        assertEquals(day(-3), text(card, R.id.text_date));

        card.findViewById(R.id.button_live_xs).performClick();
        // Here the live button only starts the screen; the started intent is read from the shadow
        // activity, not opened.
        assertEquals(XoSoTrucTiepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Today without results: one step back, to yesterday, else "no data". A failed load: the toast. */
    @Test
    public void cardFallsBackOnceToYesterdayOrFails() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // The condition records every kqxs day asked for (add on a list returns true, so it never
        // cuts the chain) and answers only today's request, with an empty kqxsLists array; the
        // lambda gives no answer for yesterday's request.
        try (Front front = new Front(url -> url.encodedPath().endsWith("/kqxs") && asked.add(url.queryParameter("day"))
                && url.queryParameter("day").equals(day(0)) ? results() : null)) {
            View card = UtilitiesTabTest.openUtilitiesTab().findViewById(R.id.container_kqxs);
            ViewGroup table = card.findViewById(R.id.layout_data);
            waitUntil("yesterday's results", () -> table.findViewById(R.id.kqxs_mien_bac) != null);
            assertEquals(day(-1), text(card, R.id.text_date));
            assertEquals(published("kqxs?day=" + day(-1)).get(0).select(".giai7").eachText(),
                    visibleTexts(table.findViewById(R.id.layout_giai7)));
            // Exactly two requests, today and then yesterday, show that the card steps back one
            // day and stops there.
            assertEquals(Arrays.asList(day(0), day(-1)), asked);
        }
        asked.clear();
        // Every kqxs request now gets an empty list. The card still asks only for today and
        // yesterday, then shows the notice with yesterday's date.
        try (Front front = new Front(url -> url.encodedPath().endsWith("/kqxs") && asked.add(url.queryParameter("day")) ? results() : null)) {
            View card = UtilitiesTabTest.openUtilitiesTab().findViewById(R.id.container_kqxs);
            waitUntil("no data", () -> visibleTexts(card.findViewById(R.id.layout_data)).equals(NO_DATA));
            assertEquals(day(-1), text(card, R.id.text_date));
            assertEquals(Arrays.asList(day(0), day(-1)), asked);
        }
        // A 503 status for every kqxs request takes the failure path: a toast and a table with
        // zero children, not the no-data notice.
        try (Front front = new Front(url -> url.encodedPath().endsWith("/kqxs") ? new MockResponse().setResponseCode(503) : null)) {
            View card = UtilitiesTabTest.openUtilitiesTab().findViewById(R.id.container_kqxs);
            waitUntil("the failure toast", () -> "Không tải được hoặc chưa có dữ liệu. Xin hãy thử lại sau."
                    .equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((ViewGroup) card.findViewById(R.id.layout_data)).getChildCount());
        }
    }

    /** Live lottery from the card's live button: the stand-in's live draw, titled by its area, in the Bắc layout. */
    @Test
    public void liveLotteryShowsTheDraw() throws Exception {
        MainActivity main = UtilitiesTabTest.openUtilitiesTab();
        main.findViewById(R.id.button_live_xs).performClick();
        ActivityController<? extends Activity> live = open(shadowOf(main).getNextStartedActivity());
        ViewGroup table = live.get().findViewById(R.id.layout_data);
        waitUntil("the live draw", () -> table.findViewById(R.id.kqxs_mien_bac) != null);
        assertEquals("TRỰC TIẾP XỔ SỐ Miền Bắc ngày " + day(0), text(live.get().getWindow().getDecorView(), R.id.text_title));
        assertEquals(published("kqxs/live").get(0).select(".giai5").eachText(), visibleTexts(table.findViewById(R.id.layout_giai5)));
        live.pause().stop().destroy();
    }

    /**
     * The live screen asks every 3 s while shown: a result published over 30 min ago, or none, is
     * "not yet time"; a newer one is drawn in its region's layout; paused, it stops asking.
     */
    @Test
    public void liveResultOlderThanHalfAnHourIsNotYetTime() throws Exception {
        // Today's third list is reused as a Nam draw with a live title. put returns the same
        // JSONObject, so the later puts of publishedTime change this one object and the area set
        // here stays in it.
        JSONObject nam = get("kqxs?day=" + day(0)).getJSONObject(2).put("area", "TRỰC TIẾP XỔ SỐ Miền Nam ngày " + day(0));
        AtomicReference<MockResponse> answer = new AtomicReference<>();
        AtomicInteger asked = new AtomicInteger();
        // The increment sits in the condition only to count live requests, since it is always
        // above zero. The answer is read from the reference on each request, so setting it later
        // changes what the next poll receives.
        try (Front front = new Front(url -> url.encodedPath().endsWith("/kqxs/live") && asked.incrementAndGet() > 0 ? answer.get() : null)) {
            // 31 minutes before now is past the half-hour limit, so the first poll must show the
            // notice, not the draw.
            answer.set(results(nam.put("publishedTime", System.currentTimeMillis() - 31 * 60 * 1000)));
            ActivityController<? extends Activity> live = open(new android.content.Intent(
                    org.robolectric.RuntimeEnvironment.getApplication(), XoSoTrucTiepActivity.class));
            ViewGroup table = live.get().findViewById(R.id.layout_data);
            waitUntil("the notice", () -> visibleTexts(table).contains(NOT_YET));
            // An empty kqxsLists answer keeps the notice as well. polls takes the count so far, so
            // the wait below needs at least two more requests.
            answer.set(results());
            int polls = asked.get();
            waitUntil("two polls with no result", () -> asked.get() > polls + 1);
            assertEquals(1, Collections.frequency(visibleTexts(table), NOT_YET)); // one notice, however many polls
            assertNull(table.findViewById(R.id.layout_tinh));

            // 29 minutes old is inside the half-hour limit, so the next poll draws the Nam layout
            // with the area as its title.
            answer.set(results(nam.put("publishedTime", System.currentTimeMillis() - 29 * 60 * 1000)));
            waitUntil("the Nam draw", () -> table.findViewById(R.id.layout_tinh) != null);
            assertEquals(nam.getString("area"), text(live.get().getWindow().getDecorView(), R.id.text_title));
            assertEquals(Jsoup.parse(nam.getString("data")).select(".tinh").eachText(), visibleTexts(table.findViewById(R.id.layout_tinh)));

            live.pause();
            // Pausing does not cancel a request already on its way. The sleep and the wait on
            // OkHttp's dispatcher let such a request finish before the count is taken.
            waitFor(500); // a poll the timer started before the pause
            waitUntil("that poll to end", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
            int paused = asked.get();
            // Four seconds is more than one 3 s interval, so a timer still running after the pause
            // would raise the count.
            waitFor(4000);
            assertEquals(paused, asked.get());
            live.stop().destroy();
        }
    }

    /**
     * Opens the card's date picker, moves it by the given number of days from today through
     * Calendar, and confirms with the positive button. Calendar.MONTH is zero-based, as updateDate
     * expects.
     */
    private static void pickDay(View card, int daysFromToday) {
        card.findViewById(R.id.button_date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Formats today, shifted by the given days, as day-month-year with two, two and four digits:
     * the form of the card's date label and of the kqxs day query. Calendar.add carries across
     * month and year ends.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /**
     * Casts the found view to TextView, so the id must name one under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A server answer holding these results. */
    private static MockResponse results(JSONObject... lists) {
        // Wraps the lists in the code and data envelope the app reads. With no arguments kqxsLists
        // is an empty array, which the tests use as a day without results.
        return new MockResponse().setBody("{\"code\":200,\"data\":{\"kqxsLists\":" + new JSONArray(Arrays.asList(lists)) + "}}");
    }

    /** The HTML of the stand-in's results at the path (kqxs?day=…, kqxs/live), in order. */
    private static List<Document> published(String path) throws Exception {
        // Goes through get, so the expected HTML comes from the same request path the app uses, in
        // the server's order.
        JSONArray lists = get(path);
        List<Document> out = new ArrayList<>();
        for (int i = 0; i < lists.length(); i++) out.add(Jsoup.parse(lists.getJSONObject(i).getString("data")));
        return out;
    }

    private static JSONArray get(String path) throws Exception {
        // Parses the body fetch returns for the path and takes data.kqxsLists; a reply without
        // that structure throws a JSONException and fails the test.
        return new JSONObject(fetch(path)).getJSONObject("data").getJSONArray("kqxsLists");
    }
}
