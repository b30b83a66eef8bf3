package com.fenrilor.docbao24h;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.fragment.CaNhanFragment;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.github.angads25.toggle.LabeledSwitch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings and links of the Cá nhân tab, run as the user runs them: the app started
 * from its launcher, the Cá nhân tab of MainActivity, a tap on the row. Also holds the steps the
 * other tests of this tab share (tapPersonalRow, articleRows, rowsOf).
 */
public class PersonalTabTest extends AppTest {

    /** Taps Cá nhân in the shown bottom bar; returns the tab's view. */
    static View showPersonalTab(MainActivity main) {
        View bar = main.findViewById(R.id.bottom_navigation);
        if (!bar.isShown()) bar = main.findViewById(R.id.bottom_navigation_no_event);
        bar.findViewById(R.id.menu_ca_nhan).performClick();
        idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CaNhanFragment) return page.getView();
        }
        throw new AssertionError("no Cá nhân tab");
    }

    /** Taps Cá nhân in the shown bottom bar, then the row; returns the intent the tap started. */
    static Intent tapPersonalRow(MainActivity main, int rowId) {
        showPersonalTab(main);
        View row = main.findViewById(rowId);
        assertTrue("row shown on the Cá nhân tab", row.isShown());
        row.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets the queued main-thread work run (ButterKnife re-enables clicks this way too). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What each article row of the list shows, "site · title", bound by the list's own adapter
     * as scrolling would bind it; ad and sponsored rows are left out.
     */
    static List<String> articleRows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            if (!(holder instanceof ArticleViewHolder)) continue;
            adapter.bindViewHolder(holder, i);
            rows.add(((ArticleViewHolder) holder).mWebsiteText.getText() + " · " + ((ArticleViewHolder) holder).mTitleText.getText());
        }
        return rows;
    }

    /** The rows articleRows expects for these articles. */
    static List<String> rowsOf(List<Article> articles) {
        List<String> rows = new ArrayList<>();
        for (Article a : articles) rows.add(DataLoader.getWebsiteMap().get(a.getSiteId()).getName() + " · " + a.getTitle());
        return rows;
    }

    @After
    public void lightThemeAgain() {
        ThemeManager.IsDark = false; // static: the next test's app starts light again
    }

    @Test
    public void darkThemeRepaintsTabAndMainScreenAndIsKept() {
        MainActivity main = startApp().get();
        View tab = showPersonalTab(main);
        LabeledSwitch themeSwitch = main.findViewById(R.id.switch_theme);
        assertFalse(themeSwitch.isOn());

        themeSwitch.performClick();

        int dark = 0xFF1E1E1E;
        assertEquals(dark, ((ColorDrawable) tab.getBackground()).getColor());
        assertEquals(0xFFE0E0E0, ((TextView) main.findViewById(R.id.text_version)).getCurrentTextColor());
        assertEquals(dark, ((ColorDrawable) main.findViewById(R.id.vp).getBackground()).getColor());

        // A restart: a new process starts light, and the app's setup reads the stored choice.
        ThemeManager.IsDark = false;
        ((MyApplication) main.getApplication()).setup();
        assertTrue(ThemeManager.IsDark);
    }

    @Test
    public void loadImagesOn3gSwitchIsKeptAndImageLoaderFollowsIt() throws Exception {
        MainActivity main = startApp().get();
        showPersonalTab(main);
        LabeledSwitch loadSwitch = main.findViewById(R.id.switch_load_image);
        assertTrue(loadSwitch.isOn());
        MyApplication app = (MyApplication) main.getApplication();
        String thumb = serverArticles("articles/getAllPush?last=-1&length=1").get(0).getCoverUrl();

        ImageView image = new ImageView(main);
        ImageLoader.loadImage(main, thumb, image);
        waitUntil("the image to load", () -> image.getDrawable() != null);

        loadSwitch.performClick();
        assertFalse(app.loadImageOn3G);
        assertEquals(Boolean.FALSE, Paper.book().read("load_image_3g"));
        // Robolectric's network is mobile, not Wi-Fi: the view is left empty, though the image
        // is in Picasso's memory cache and would show at once.
        ImageLoader.loadImage(main, thumb, image);
        assertNull(image.getDrawable());

        app.loadImageOn3G = true;
        app.setup();
        assertFalse("kept across restarts", app.loadImageOn3G);
    }

    @Test
    public void rowsStartTheIntentsTheCodeBuilds() {
        MainActivity main = startApp().get();
        String store = "market://details?id=" + main.getPackageName();

        Intent version = tapPersonalRow(main, R.id.layout_phien_ban);
        assertEquals("1.0", ((TextView) main.findViewById(R.id.text_version)).getText().toString());
        assertView(store, version);

        assertNull(Paper.book().read("rated_app"));
        assertView(store, tapPersonalRow(main, R.id.layout_binh_chon));
        assertEquals(Boolean.TRUE, Paper.book().read("rated_app"));

        assertView("https://www.facebook.com/example.page/", tapPersonalRow(main, R.id.layout_fanpage));

        assertWebView("https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing",
                tapPersonalRow(main, R.id.layout_dieu_khoan_su_dung));
        assertWebView("http://www.livescore.com/", tapPersonalRow(main, R.id.layout_live_score));

        Intent mail = tapPersonalRow(main, R.id.layout_email_gop_y);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes mailto:
        assertNull(tapPersonalRow(main, R.id.layout_email_gop_y));
        assertEquals("Không có ứng dụng gửi mail nào trên máy bạn", ShadowToast.getTextOfLatestToast());
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    private static void assertWebView(String url, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
