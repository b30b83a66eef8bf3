package com.fenrilor.docbao24h;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article's link from its list row's menu and from the article screen's footer. */
public class ShareTest extends AppTest {

    /**
     * The row menu's "Chia sẻ" then "Sao chép link bài báo" puts the article's share link on
     * the clipboard (with a toast); the article screen's footer share sends the same link to the
     * system share sheet.
     */
    @Test
    public void sharesTheArticleLinkFromTheRowMenuAndTheFooter() throws Exception {
        MainActivity main = startApp().get();
        String link = "https://docbao24h.example/tin/tp-hcm-mo-rong-gio-chay-xe-buyt-19-7";
        View row = ArticleScreenTest.listRow(main, 1, ArticleScreenTest.titleOf("a-1-1-0"));
        row.findViewById(R.id.button_more).performClick();
        tapSheetItem("Chia sẻ");
        tapSheetItem("Sao chép link bài báo");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã sao chép link bài báo", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.layout_root).performClick();
        ViewArticleActivity screen = (ViewArticleActivity) follow(main);
        screen.findViewById(R.id.layout_footer_share).performClick();
        assertSharesText(shadowOf(screen).getNextStartedActivity(), link);
    }

    /** The intent is the system share sheet ("Chia sẻ") for a plain-text message holding text. */
    static void assertSharesText(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Chia sẻ", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The link copied from a row's menu, opened from outside, resolves to the app, whose splash
     * opens that article's screen with its title and text; a link of the same host that is no
     * share link, or the share link on another host, does not resolve to the app.
     */
    @Test
    public void aCopiedShareLinkOpensItsArticle() throws Exception {
        MainActivity main = startApp().get();
        JSONObject article = new JSONObject(fetch("articles/info?articleId=a-2-3-0")).getJSONObject("data");
        ArticleScreenTest.listRow(main, 3, article.getString("title")).findViewById(R.id.button_more).performClick();
        tapSheetItem("Chia sẻ");
        tapSheetItem("Sao chép link bài báo");
        String link = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        PackageManager packages = main.getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo app = packages.resolveActivity(view, 0).activityInfo;
        assertEquals(SplashActivity.class.getName(), app.name);
        ViewArticleActivity screen = (ViewArticleActivity) open(splashRoute(view.setClassName(app.packageName, app.name))).get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the article from articles/info", () -> list.getAdapter().getItemCount() > 5);
        List<String> rows = ArticleScreenTest.rowTexts(list);
        assertTrue(rows.get(0), rows.get(0).startsWith(article.getString("title") + " | "));
        assertEquals(article.getString("desc"), rows.get(1));

        for (String other : new String[] {"https://docbao24h.example/tin/gioi-thieu", link.replace("docbao24h", "static.newsfeed")}) {
            assertTrue(other, packages.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(other)), 0).isEmpty());
        }
    }
}
