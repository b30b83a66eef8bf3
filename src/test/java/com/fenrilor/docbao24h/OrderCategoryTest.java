/*
 * Drives the reorder flow in one test: startApp opens the app, the intent from tapping the Cá nhân
 * row starts OrderCategoryActivity, and MainActivity is paused and stopped behind it. Each step is
 * checked against the texts the list and the tab strip show, the integer list Paper keeps under
 * category_order, and the latest toast. The drag helper sends raw touch events to the RecyclerView
 * and runs the main looper between them.
 */
package com.fenrilor.docbao24h;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.paperdb.Paper;

import static com.fenrilor.docbao24h.PersonalTabTest.idle;
import static com.fenrilor.docbao24h.PersonalTabTest.tapPersonalRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reordering categories: OrderCategoryActivity opened from the Cá nhân tab; a drag (long press,
 * move, lift) saves the new order, the news tabs follow it, "default" restores the server order.
 */
public class OrderCategoryTest extends AppTest {

    /**
     * The tab titles in the order the server sends them, which is the first order shown and the
     * order the default button must restore.
     */
    private static final List<String> SERVER_ORDER =
            Arrays.asList("Tin mới", "Thời sự", "Thế giới", "Kinh doanh", "Thể thao", "Giải trí", "Công nghệ");

    @Test
    public void dragSavesTheOrderTabsFollowAndDefaultRestores() {
        ActivityController<MainActivity> mainController = startApp();
        MainActivity main = mainController.get();
        assertEquals(SERVER_ORDER, visibleTexts(main.findViewById(R.id.viewpagertab)));
        OrderCategoryActivity order = launch(OrderCategoryActivity.class, tapPersonalRow(main, R.id.layout_sap_xep_category));
        mainController.pause().stop();
        RecyclerView list = order.findViewById(android.R.id.list);
        assertEquals(SERVER_ORDER, visibleTexts(list));

        drag(list, 0, 2); // "Tin mới" over two rows

        List<String> dragged = Arrays.asList("Thời sự", "Thế giới", "Tin mới", "Kinh doanh", "Thể thao", "Giải trí", "Công nghệ");
        assertEquals(dragged, visibleTexts(list));
        // The stored numbers follow the shown rows: 666666 moves with Tin mới from first to third
        // place, and the other numbers keep their relative order.
        assertEquals(Arrays.asList(1, 2, 666666, 3, 4, 5, 6), Paper.book().read("category_order"));
        assertEquals("Đã thay đổi thành công", ShadowToast.getTextOfLatestToast());

        // Restarting MainActivity and draining the looper lets it rebuild its tabs from the saved
        // order before they are read.
        mainController.restart().resume(); // back on the news tabs
        idle();
        assertEquals(dragged, visibleTexts(main.findViewById(R.id.viewpagertab)));

        order.findViewById(R.id.button_default).performClick();
        idle();
        assertEquals(SERVER_ORDER, visibleTexts(list));
        assertEquals(Arrays.asList(666666, 1, 2, 3, 4, 5, 6), Paper.book().read("category_order"));

        drag(list, 0, 2); // after the reset, a drag saves the order shown
        assertEquals(dragged, visibleTexts(list));
        assertEquals(Arrays.asList(1, 2, 666666, 3, 4, 5, 6), Paper.book().read("category_order"));
    }

    /** Long-presses the row at from, moves the finger down to the row at to in small steps, lifts. */
    private static void drag(RecyclerView list, int from, int to) {
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        float x = start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        // The +1 puts the finger just past the middle of the target row. If each row is 100 px
        // tall and the first row's top is 0, then y is 50 and endY is 200 + 50 + 1 = 251; with a
        // 25 px step the moves land at 75, 100, …, 250 and then at 251, where the clamp stops the
        // loop.
        float endY = list.findViewHolderForAdapterPosition(to).itemView.getTop() + start.getHeight() / 2f + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still past the system long-press timeout makes the press a long press before any
        // move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        float step = start.getHeight() / 4f;
        for (float at = y + step; ; at = Math.min(endY, at + step)) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (at >= endY) break;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        // A full second lets the work queued by the lift run, so the saved order and the toast can
        // be read right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
