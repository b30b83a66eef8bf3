package com.fenrilor.docbao24h;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's images full screen, with their captions, a swipe between them and download. */
public class FullScreenImageTest extends AppTest {

    /**
     * Tapping the second image of an article opened from the list shows it full screen with
     * its caption; a swipe shows the first with its own; download queues the shown image with the
     * DownloadManager into the app's Downloads folder; close ends the screen.
     */
    @Test
    public void swipesThroughTheImagesAndDownloadsTheShownOne() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "a-1-1-0");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        row(list, 12).findViewById(R.id.image).performClick();
        FullScreenImageActivity full = (FullScreenImageActivity) follow(screen);
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Người dân theo dõi sự kiện. Ảnh: Báo Sáng Mai", caption(pager));
        ArticleScreenTest.drag(pager, 0.1f, 0.5f, 0.9f, 0.5f);
        ArticleScreenTest.drawFrames(full.getWindow().getDecorView(), 1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Quang cảnh buổi sáng. Ảnh: Báo Sáng Mai", caption(pager));

        full.findViewById(R.id.button_download).performClick();
        DownloadManager downloads = (DownloadManager) full.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        String photo = "http://static.newsfeed.example/img/photo/a-1-1-0-1";
        assertEquals(photo + ".png?src_origin=" + photo + "-goc.png", request.getUri().toString());
        File folder = full.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(folder, "a-1-1-0-1-goc.png").getPath(),
                request.getDestination().getPath());
        full.findViewById(R.id.button_close).performClick();
        assertTrue(full.isFinishing());
    }

    /** An image whose URL the DownloadManager refuses (no http scheme) shows "Không thể tải ảnh". */
    @Test
    public void refusedDownloadShowsItsToast() {
        ViewArticleActivity screen = ArticleScreenTest.viewArticle(ArticleScreenTest.article("r-5", 1, 1,
                "<p>Ảnh</p><img src=\"//static.newsfeed.example/img/photo/r-5.png\">"));
        row(screen.findViewById(R.id.recyclerView), 2).findViewById(R.id.image).performClick();
        FullScreenImageActivity full = (FullScreenImageActivity) follow(screen);
        full.findViewById(R.id.button_download).performClick();
        waitUntil("the toast", () -> "Không thể tải ảnh".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The caption of the page the pager shows. */
    private static String caption(ViewPager pager) {
        String[] caption = new String[1];
        waitUntil("the page shown", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                    List<String> texts = visibleTexts(page);
                    caption[0] = texts.get(texts.size() - 1);
                }
            }
            return caption[0] != null;
        });
        return caption[0];
    }
}
