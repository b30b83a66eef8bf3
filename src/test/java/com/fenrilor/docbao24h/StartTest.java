/*
 * Checks that launching the app leaves its shared state ready and that the splash picks the next
 * screen from its incoming intent. The first test starts MainActivity, then reads the static
 * singletons DataLoader and AppManager and the typeface of the first list row. The second test
 * passes hand-built intents to splashRoute and inspects the Intent it returns: its target class
 * and its extras.
 */
package com.fenrilor.docbao24h;

import android.content.Intent;
import android.net.Uri;

import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The application start, the splash and its routing, run as Android runs them: SplashActivity
 * started by the launcher's, a notification's or a link's intent.
 */
public class StartTest extends AppTest {

    @Test
    public void appStartsWithItsStateAndDefaultFont() {
        MainActivity main = startApp().get();
        assertTrue("websites loaded", DataLoader.getAllWebsites().getWebsites().size() > 1);
        assertSame(main, AppManager.getInstance().getCurrentAct());
        ArticleViewHolder row = (ArticleViewHolder) holder(NewsListTest.shownList(main), 0);
        // assertSame compares identity, so this passes only when the row uses the very instance
        // TypefaceUtils hands out for this asset path.
        assertSame(TypefaceUtils.load(main.getAssets(), "fonts/SF-UI-Text-Regular.ttf"), row.mTitleText.getTypeface());
    }

    @Test
    public void splashRoutesNotificationsAndLinks() throws Exception {
        Intent article = splashRoute(new Intent().putExtra("articleId", "a-2-3-0"));
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-2-3-0", ((Article) article.getSerializableExtra("article")).getArticleId());
        // The default false makes the check fail when the splash leaves the flag out.
        assertTrue(article.getBooleanExtra("from_notification", false));

        Intent link = splashRoute(new Intent().putExtra("link", "http://static.newsfeed.example/page/x.html"));
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://static.newsfeed.example/page/x.html", link.getStringExtra("link"));

        // The articleId value "kqxs_live" goes to the live lottery screen rather than to an
        // article.
        Intent live = splashRoute(new Intent().putExtra("articleId", "kqxs_live"));
        assertEquals(XoSoTrucTiepActivity.class.getName(), live.getComponent().getClassName());

        // a shared link: <slug>-<px>-<py>, id ((px-5)/14):((py-2)/5):MD5(team key + slug)
        Intent deepLink = splashRoute(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docbao24h.example/tin/mo-rong-pho-di-bo-33-17")));
        assertEquals(ViewArticleActivity.class.getName(), deepLink.getComponent().getClassName());
        byte[] md5 = MessageDigest.getInstance("MD5").digest("TEAM_KEY_PLACEHOLDERmo-rong-pho-di-bo".getBytes(StandardCharsets.UTF_8));
        // Worked through: px 33 gives (33-5)/14 = 2 and py 17 gives (17-2)/5 = 3, hence "2:3:".
        // The hash covers only the slug, without the two trailing numbers.
        assertEquals("2:3:" + String.format("%032x", new BigInteger(1, md5)),
                ((Article) deepLink.getSerializableExtra("article")).getArticleId());
        // a link whose last part lacks the two numbers (here a trailing slash): the main screen
        Intent other = splashRoute(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docbao24h.example/tin/mo-rong-pho-di-bo-33-17/")));
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        // When routing falls back to the main screen, no article extra is attached.
        assertNull(other.getSerializableExtra("article"));
    }
}
