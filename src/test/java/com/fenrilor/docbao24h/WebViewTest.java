package com.fenrilor.docbao24h;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser (the original page of an article, a live article's page with its reload
 * bar; a pushed link with its ad row is in PushMessageTest) and a sponsored row opening its page.
 */
public class WebViewTest extends AppTest {

    /**
     * "Xem bài gốc" on an article opened from the list shows its original page in the in-app
     * browser (no reload bar, no ad row); its menu opens the page in a browser or shares it.
     */
    @Test
    public void showsTheOriginalPageAndItsMenu() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-0");
        screen.findViewById(R.id.btn_open_web).performClick();
        WebViewActivity web = (WebViewActivity) follow(screen);
        String page = "http://static.newsfeed.example/page/a-1-1-0.html";
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.layout_tai_lai).getVisibility());
        assertNull(((RecyclerView) web.findViewById(R.id.recyclerViewAds)).getAdapter());

        web.findViewById(R.id.button_more).performClick();
        tapSheetItem("Mở bằng Chrome");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(page), browser.getData());
        web.findViewById(R.id.button_more).performClick();
        tapSheetItem("Chia sẻ");
        tapSheetItem("Chia sẻ hệ thống");
        ShareTest.assertSharesText(shadowOf(web).getNextStartedActivity(), page);
    }

    /** A live article's row (isLive "2") opens its page with the reload bar, which reloads it. */
    @Test
    public void liveArticleRowOpensThePageWithReload() throws Exception {
        MainActivity main = startApp().get();
        WebViewActivity web = (WebViewActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-2");
        String page = "http://static.newsfeed.example/page/a-1-1-2.html";
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("http://static.newsfeed.example/page/elsewhere.html");
        web.findViewById(R.id.layout_tai_lai).performClick();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    /** The news list's sponsored row opens its page in TinTaiTroWebViewActivity; back closes it. */
    @Test
    public void sponsoredRowOpensItsPage() {
        MainActivity main = startApp().get();
        ArticleScreenTest.listRow(main, 666666, "Ưu đãi 30% gói cước Internet gia đình")
                .findViewById(R.id.layout_root).performClick();
        TinTaiTroWebViewActivity page = (TinTaiTroWebViewActivity) follow(main);
        assertEquals("http://static.newsfeed.example/page/ttt-1.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.layout_tai_lai).getVisibility());
        page.findViewById(R.id.button_back).performClick();
        assertTrue(page.isFinishing());
    }
}
