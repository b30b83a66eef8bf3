/*
 * Starts the app through startApp, or through splashRoute and open, then drives MainActivity with
 * clicks and back presses. It reads dialogs, toasts and started intents from Robolectric shadows.
 * The update and rating prompts are reached by setting the application's config or counters before
 * the activity opens. The drawer tests step the slide animation through slid inside waitUntil
 * conditions, and names reads the grid rows the drawer has laid out. Time-based checks move the
 * main looper's clock forward, which the instrumented classes see as the system clock.
 */
package com.fenrilor.docbao24h;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.model.config.Config;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the app opens it: bottom tabs, drawer, back, notification channel, the update
 * prompt from the config's update block, the rating prompt and the drawer's website grid, its
 * search and news by website. The screen's classes are instrumented so that their
 * clock (System.currentTimeMillis) is the looper's, which a test can run forward.
 */
@org.robolectric.annotation.Config(instrumentedPackages = {"com.fenrilor.docbao24h.MainActivity",
        "com.fenrilor.docbao24h.fragment.CateTinTucFragment"})
public class MainShellTest extends AppTest {

    /** Opens the drawer with the news tab's button, running the slide's frames (the host draws none). */
    private static GridView openDrawer(MainActivity main) {
        // waitUntil repeats its condition, and each call of slid advances the drawer's scroller by
        // one step, so the drawer reaches the open state within the wait.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        shown(main, R.id.button_chon_bao).performClick();
        waitUntil("the drawer open", () -> slid(drawer) && drawer.isDrawerOpen(Gravity.START));
        return (GridView) shown(drawer, R.id.grid_website);
    }

    // Always returns true. It exists so a condition can call computeScroll before its real test,
    // as in slid(drawer) && isDrawerOpen.
    private static boolean slid(DrawerLayout drawer) {
        drawer.computeScroll();
        return true;
    }

    // Reads only the children the grid has laid out, so it sees the sites on screen, not every
    // adapter item.
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void bottomTabsDrawerBackAndChannel() {
        MainActivity main = startApp().get();
        // The served config's update block names version 1, which raises no prompt; the next test
        // rewrites it to 2.
        assertNull("the served config asks for no update", ShadowAlertDialog.getLatestAlertDialog());
        View bar = shown(main, R.id.bottom_navigation_no_event);
        assertEquals(Arrays.asList("Tin tức", "Video", "Tiện ích", "Cá nhân"), textsOnScreen(bar));
        ViewPager pages = main.findViewById(R.id.vp);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        bar.findViewById(R.id.menu_utilities).performClick();
        waitUntil("the Tiện ích page", () -> textsOnScreen(main).contains("Kết quả xổ số"));
        // On the utilities page the drawer is locked closed, so its button cannot open it there.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        bar.findViewById(R.id.menu_ca_nhan).performClick();
        waitUntil("the Cá nhân page", () -> textsOnScreen(main).contains("Tin đã đọc"));
        bar.findViewById(R.id.menu_video).performClick();
        waitUntil("the Video page", () -> pages.getCurrentItem() == 1 && !textsOnScreen(main).contains("Tin đã đọc"));

        // Back from a page other than the first returns to page 0 and unlocks the drawer instead
        // of leaving the screen.
        main.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        openDrawer(main);
        // With the drawer open, back only closes it. The next back shows the exit toast and leaves
        // the activity running, and the back after that finishes it.
        main.onBackPressed();
        waitUntil("the drawer closed", () -> slid(drawer) && !drawer.isDrawerVisible(Gravity.START));
        main.onBackPressed();
        assertEquals("Bấm lần nữa để thoát ứng dụng", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The notification channel must exist once the main screen has started, named by the app's
        // channel_name string.
        assertEquals(main.getString(R.string.channel_name), main.getSystemService(NotificationManager.class)
                .getNotificationChannel(MainActivity.CHANNEL_ID).getName().toString());
    }

    @Test
    public void updatePromptWhenTheConfigNamesANewerVersion() throws Exception {
        Intent next = splashRoute(LAUNCHER);
        // the served config, its update block naming version 2, read as MyApplication.loadConfig reads it
        String served = new String(Files.readAllBytes(Paths.get("stubs/newsserver/data/app-config.json")), StandardCharsets.UTF_8);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The regex allows spaces around the colon. The file holds only the data part, so it is
        // wrapped in the code and data envelope before Gson reads it into the field the activity
        // checks.
        app.mAppConfig = new Gson().fromJson("{\"code\":200,\"data\":"
                + served.replaceAll("\"androidVersion\"\\s*:\\s*1", "\"androidVersion\": 2") + "}", Config.class);
        MainActivity main = (MainActivity) open(next).get();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Có bản cập nhật mới", shadowOf(prompt).getTitle().toString());
        assertEquals(app.mAppConfig.getData().getUpdate().getMsg(), shadowOf(prompt).getMessage().toString());
        assertEquals("Để sau", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Positive opens the store page for the app's package. idle runs the posted start before
        // the intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.fenrilor.docbao24h", shadowOf(main).getNextStartedActivity().getDataString());

        // forced: no way to put it off
        app.mAppConfig = new Gson().fromJson("{\"data\":{\"update\":{\"androidVersion\":2,\"force\":1}}}", Config.class);
        open(next);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void ratingPromptOnceItsCountersAreMet() {
        Intent next = splashRoute(LAUNCHER);
        // Both counters are set before the activity opens, so they are already met when it starts.
        Paper.book().write("number_open_app", 6);
        ((MyApplication) RuntimeEnvironment.getApplication()).countingRead = 5;
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) open(next);
        // Right after start no dialog shows: the prompt needs a minute of screen time.
        assertNull("not in the first minute", ShadowDialog.getLatestDialog());

        // Advancing the looper 60 s moves the screen's clock too. The pause and resume then make
        // the screen check again and show the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(textsOnScreen(rating.getWindow().getDecorView()).contains("Đánh giá ứng dụng"));
        // OK stores rated_app as true and opens the store page.
        rating.findViewById(R.id.button_ok).performClick();
        assertTrue(Paper.book().read("rated_app", false));
        assertEquals("market://details?id=com.fenrilor.docbao24h", shadowOf(main.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void websiteGridSearchAndNewsByWebsite() {
        MainActivity main = startApp().get();
        GridView grid = openDrawer(main);
        assertEquals(Arrays.asList("Báo Sáng Mai", "Tin Nhanh 24", "Thời Báo Phương Nam", "Người Đưa Tin"), names(grid));
        // Position 1 in the grid is the second site, whose Website id must be 2.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent byWebsite = shadowOf(main).getNextStartedActivity();
        assertEquals(2, ((Website) byWebsite.getSerializableExtra("website")).getId());

        NewsByWebsiteActivity news = (NewsByWebsiteActivity) open(byWebsite).get();
        List<String> shown = textsOnScreen(news.getWindow().getDecorView());
        assertEquals("Tin Nhanh 24", shown.get(0));
        assertTrue(shown.containsAll(Arrays.asList("Tin mới", "Thời sự", "Kinh doanh")));
        // The site screen has no drawer button, and its rows hide the website name while the time
        // text is still filled.
        assertNull(shown(news, R.id.button_chon_bao));
        ArticleViewHolder row = (ArticleViewHolder) holder(NewsListTest.shownList(news), 0);
        assertEquals(View.GONE, row.mWebsiteText.getVisibility());
        assertTrue(row.mTimeText.getText().length() > 0);

        // the most visited website comes first at the next opening
        main.onBackPressed();
        waitUntil("the drawer closed", () -> slid(main.findViewById(R.id.drawer_layout)) && !grid.isShown());
        assertEquals("Tin Nhanh 24", names(openDrawer(main)).get(0));

        ((EditText) main.findViewById(R.id.search_bao)).setText("thoi bao phuong");
        waitUntil("the search result", () -> names(grid).equals(Arrays.asList("Thời Báo Phương Nam")));
        main.findViewById(R.id.button_delete_search).performClick();
        // Clearing the search brings back all four sites.
        waitUntil("every website back", () -> grid.getChildCount() == 4);
    }
}
