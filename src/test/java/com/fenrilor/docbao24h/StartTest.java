package com.fenrilor.docbao24h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 (application start) and J2 (splash and routing), run as Android runs them: SplashActivity
 * started by the launcher's, a notification's or a link's intent. Also holds the steps the other
 * tests of the main screen share (startApp, splashRoute, open, shown).
 */
public class StartTest extends AppTest {

    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Starts the app from its launcher (SplashActivity) through to MainActivity, shown. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> startApp() {
        return (ActivityController<MainActivity>) open(splashRoute(LAUNCHER));
    }

    /** Runs SplashActivity on the intent until it starts the next screen; returns that intent. */
    static Intent splashRoute(Intent intent) {
        Activity splash = launch(SplashActivity.class, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitUntil("the splash screen to open the next one", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue("splash finished", splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Creates, starts, resumes and shows the screen an intent names, as Android does. */
    static ActivityController<? extends Activity> open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with the id that is on screen (in a pager's current page, an open drawer), or null. */
    static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static View shown(View root, int id) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) return null;
        if (root.getId() == id) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void appStartsWithItsStateAndDefaultFont() {
        MainActivity main = startApp().get();
        assertTrue("websites loaded", DataLoader.getAllWebsites().getWebsites().size() > 1);
        assertSame(main, AppManager.getInstance().getCurrentAct());
        ArticleViewHolder row = (ArticleViewHolder) NewsListTest.row(NewsListTest.shownList(main), 0);
        assertSame(TypefaceUtils.load(main.getAssets(), "fonts/SF-UI-Text-Regular.ttf"), row.mTitleText.getTypeface());
    }

    @Test
    public void splashRoutesNotificationsAndLinks() throws Exception {
        Intent article = splashRoute(new Intent().putExtra("articleId", "a-2-3-0"));
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-2-3-0", ((Article) article.getSerializableExtra("article")).getArticleId());
        assertTrue(article.getBooleanExtra("from_notification", false));

        Intent link = splashRoute(new Intent().putExtra("link", "http://static.newsfeed.example/page/x.html"));
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://static.newsfeed.example/page/x.html", link.getStringExtra("link"));

        Intent live = splashRoute(new Intent().putExtra("articleId", "kqxs_live"));
        assertEquals(XoSoTrucTiepActivity.class.getName(), live.getComponent().getClassName());

        // a shared link: <slug>-<px>-<py>, id ((px-5)/14):((py-2)/5):MD5(team key + slug)
        Intent deepLink = splashRoute(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docbao24h.example/tin/mo-rong-pho-di-bo-33-17")));
        assertEquals(ViewArticleActivity.class.getName(), deepLink.getComponent().getClassName());
        byte[] md5 = MessageDigest.getInstance("MD5").digest("TEAM_KEY_PLACEHOLDERmo-rong-pho-di-bo".getBytes(StandardCharsets.UTF_8));
        assertEquals("2:3:" + String.format("%032x", new BigInteger(1, md5)),
                ((Article) deepLink.getSerializableExtra("article")).getArticleId());
    }
}
