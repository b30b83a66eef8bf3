package com.fenrilor.docbao24h;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.util.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading settings popup of the article screen (text size, brightness, dark theme, kept
 * for the next start) and the text size bounds its buttons keep.
 */
public class ReadingSettingsTest extends AppTest {

    private static final PorterDuffColorFilter GREY = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

    /** The bounds are static fields a tablet run rescales: back to the phone's for later tests. */
    @After
    public void phoneBounds() {
        ReflectionHelpers.setStaticField(ViewArticleActivity.class, "MIN_TEXT_SIZE", 10f);
        ReflectionHelpers.setStaticField(ViewArticleActivity.class, "MAX_TEXT_SIZE", 24f);
    }

    /**
     * In the popup of an article opened from the list, A+ makes the text 1 sp larger, the bar
     * sets the window's brightness, the switch paints the screen dark; all stay after a restart.
     */
    @Test
    public void readingSettingsApplyAndStayAfterARestart() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-0");
        View popup = openPopup(screen);
        ShadowView.clickOn(popup.findViewById(R.id.button_large_size));
        ((SeekBar) popup.findViewById(R.id.seekbar_brightness)).setProgress(30);
        ShadowView.clickOn(popup.findViewById(R.id.switch_theme));
        assertLooks(screen, 19f, 0.3f, 0xFF1E1E1E);
        screen.finish();

        // A new process starts on the light theme; the start's setup reads the stored one.
        ThemeManager.IsDark = false;
        ((MyApplication) RuntimeEnvironment.getApplication()).setup();
        assertLooks((ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-0"), 19f, 0.3f, 0xFF1E1E1E);
    }

    /** From 18 sp, A− goes down to 10 sp and is then greyed and off (also when reopened); A+ stops at 24. */
    @Test
    public void textSizeStaysWithinTenToTwentyFour() {
        ViewArticleActivity screen = ArticleScreenTest.viewArticle(ArticleScreenTest.article("a-1-1-0", 1, 1, "<p>Nội dung</p>"));
        View popup = openPopup(screen);
        ImageButton smaller = popup.findViewById(R.id.button_small_size);
        for (int i = 0; i < 8; i++) ShadowView.clickOn(smaller);
        assertFalse(smaller.isEnabled());
        assertEquals(GREY, smaller.getColorFilter());
        assertEquals(10f, textSize(screen), 0);

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        popup = openPopup(screen);
        assertFalse(popup.findViewById(R.id.button_small_size).isEnabled());
        ImageButton larger = popup.findViewById(R.id.button_large_size);
        for (int i = 0; i < 14; i++) ShadowView.clickOn(larger);
        assertFalse(larger.isEnabled());
        assertEquals(GREY, larger.getColorFilter());
        assertEquals(24f, textSize(screen), 0);
        assertEquals(24f, Paper.book().read("key_text_size"), 0);
    }

    /** On a tablet the default is 27 sp and A+ stops at 36 (the phone's × 1.5). */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSizesAreOneAndAHalfTimesThePhones() {
        ViewArticleActivity screen = ArticleScreenTest.viewArticle(ArticleScreenTest.article("a-1-1-0", 1, 1, "<p>Nội dung</p>"));
        assertEquals(27f, textSize(screen), 0);
        ImageButton larger = openPopup(screen).findViewById(R.id.button_large_size);
        for (int i = 0; i < 9; i++) ShadowView.clickOn(larger);
        assertFalse(larger.isEnabled());
        assertEquals(36f, textSize(screen), 0);
    }

    /** Taps the Aa button of the article screen; returns the popup's content. */
    private static View openPopup(ViewArticleActivity screen) {
        ShadowView.clickOn(screen.findViewById(R.id.button_font_size));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The size of the first paragraph, in sp (Robolectric's screen is mdpi). */
    private static float textSize(ViewArticleActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return ((TextView) row(list, 1).findViewById(R.id.text)).getTextSize();
    }

    private static void assertLooks(ViewArticleActivity screen, float textSize, float brightness, int background) {
        assertEquals(textSize, textSize(screen), 0);
        assertEquals(brightness, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(background, ((ColorDrawable) screen.findViewById(R.id.layout_root).getBackground()).getColor());
    }
}
