package com.fenrilor.docbao24h;

import android.content.pm.ActivityInfo;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An article's video in VideoPlayerActivity. */
public class VideoPlayerTest extends AppTest {

    /**
     * The video row of a video article opened from the list (whose related list is the other
     * videos) plays the video: the stand-in gets its request with the article's page as referer;
     * at the end the pause button becomes replay, which plays again; fullscreen toggles the
     * orientation; back closes the player.
     */
    @Test
    public void playsTheVideoWithTheArticleAsReferer() throws Exception {
        MainActivity main = startApp().get();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.openFromList(main, 1, "v-101-0");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = ArticleScreenTest.rowTexts(list);
        assertTrue(rows.get(rows.size() - 1), rows.get(rows.size() - 1).startsWith("Tin Video khác | Video: "));
        row(list, 2).findViewById(R.id.image).performClick();
        VideoPlayerActivity player = (VideoPlayerActivity) follow(screen);

        ImageButton pause = player.findViewById(R.id.exo_pause);
        waitUntil("the end of the video", () -> ArticleScreenTest.resId(pause) == R.drawable.icon_replay);
        String headers = NewsServer.lastRequestHeaders("/video/v-101-0.mp4");
        assertTrue(headers, headers.contains("referer: http://static.newsfeed.example/page/v-101-0.html"));
        pause.performClick();
        assertEquals(R.drawable.exo_controls_pause, ArticleScreenTest.resId(pause));
        waitUntil("the end of the replay", () -> ArticleScreenTest.resId(pause) == R.drawable.icon_replay);

        player.findViewById(R.id.button_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.button_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.button_back).performClick();
        assertTrue(player.isFinishing());
    }
}
