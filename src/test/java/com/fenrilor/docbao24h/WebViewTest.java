package com.fenrilor.docbao24h;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.model.OnPushLinkEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14 the in-app browser (the original page of an article, a live article's page with its reload
 * bar, a pushed link with its ad row) and J18 a sponsored row opening its page.
 */
public class WebViewTest extends AppTest {

    /**
     * J14: "Xem bài gốc" on an article opened from the list shows its original page in the in-app
     * browser (no reload bar, no ad row); its menu opens the page in a browser or shares it.
     */
    @Test
    public void showsTheOriginalPageAndItsMenu() throws Exception {
        MainActivity main = ArticleScreenTest.startApp();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-0");
        screen.findViewById(R.id.btn_open_web).performClick();
        WebViewActivity web = (WebViewActivity) ArticleScreenTest.follow(screen);
        String page = "http://static.newsfeed.example/page/a-1-1-0.html";
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.layout_tai_lai).getVisibility());
        assertNull(((RecyclerView) web.findViewById(R.id.recyclerViewAds)).getAdapter());

        web.findViewById(R.id.button_more).performClick();
        ShareTest.tapSheetItem("Mở bằng Chrome");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(page), browser.getData());
        web.findViewById(R.id.button_more).performClick();
        ShareTest.tapSheetItem("Chia sẻ");
        ShareTest.tapSheetItem("Chia sẻ hệ thống");
        ShareTest.assertSharesText(shadowOf(web).getNextStartedActivity(), page);
    }

    /** J14: a live article's row (isLive "2") opens its page with the reload bar, which reloads it. */
    @Test
    public void liveArticleRowOpensThePageWithReload() throws Exception {
        MainActivity main = ArticleScreenTest.startApp();
        WebViewActivity web = (WebViewActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-2");
        String page = "http://static.newsfeed.example/page/a-1-1-2.html";
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("http://static.newsfeed.example/page/elsewhere.html");
        web.findViewById(R.id.layout_tai_lai).performClick();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    /** J14: a pushed link shows the in-app dialog; "OK" opens it in the browser with one ad row. */
    @Test
    public void pushedLinkOpensWithTheAdRow() {
        MainActivity main = ArticleScreenTest.startApp();
        String link = "http://static.newsfeed.example/page/khuyen-mai.html";
        EventBus.getDefault().post(new OnPushLinkEvent(link, "Tin khuyến mãi"));
        waitUntil("the push dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button_ok)).performClick();
        ActivityController<WebViewActivity> pushed =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(link, shadowOf((WebView) pushed.get().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(1, ((RecyclerView) pushed.get().findViewById(R.id.recyclerViewAds)).getAdapter().getItemCount());
        pushed.pause().stop().destroy(); // which clears the ad flag for the next browser
    }

    /** J18: the news list's sponsored row opens its page in TinTaiTroWebViewActivity; back closes it. */
    @Test
    public void sponsoredRowOpensItsPage() {
        MainActivity main = ArticleScreenTest.startApp();
        ArticleScreenTest.listRow(main, 666666, "Ưu đãi 30% gói cước Internet gia đình")
                .findViewById(R.id.layout_root).performClick();
        TinTaiTroWebViewActivity page = (TinTaiTroWebViewActivity) ArticleScreenTest.follow(main);
        assertEquals("tintrangchu", page.getIntent().getStringExtra("source"));
        assertEquals("http://static.newsfeed.example/page/ttt-1.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.layout_tai_lai).getVisibility());
        page.findViewById(R.id.button_back).performClick();
        assertTrue(page.isFinishing());
    }
}
