/*
 * Tests the read-history and bookmark screens opened from the personal tab, plus the history's cap
 * and de-duplication. Each test first records articles through DataManager, as the article screen
 * does, then polls the Paper keys "history_articles" or "bookmark_articles" until they hold the
 * expected lists. Only then does it start the app, so the screens read what was stored. Per-row
 * delete rewrites the stored list, while delete all removes the key. confirmDeleteAll is shared
 * with the website-exclusion test.
 */
package com.fenrilor.docbao24h;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.paperdb.Paper;

import static com.fenrilor.docbao24h.PersonalTabTest.idle;
import static com.fenrilor.docbao24h.PersonalTabTest.tapPersonalRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read history and bookmarks, opened from the Cá nhân tab, and the history's limit.
 * Articles are read and bookmarked through DataManager, as the article screen does.
 */
public class HistoryBookmarkTest extends AppTest {

    @Test
    public void historyListsReadArticlesNewestFirstAndDeletes() throws Exception {
        // Six read articles: the list shows an ad row after five, so the oldest is below it.
        List<Article> read = serverArticles("articlev2?source=1&topic=1&length=6&last=-1");
        // Articles are read in server order, so read.get(5) is the newest read and read.get(0) the
        // oldest.
        for (Article article : read) DataManager.readArticle(article);
        waitUntil("the history to be stored", () -> stored("history_articles").size() == 6);

        MainActivity main = startApp().get();
        HistoryArticleActivity history = launch(HistoryArticleActivity.class, tapPersonalRow(main, R.id.layout_tin_da_doc));
        assertEquals("Tin đã đọc", text(history.getWindow().getDecorView(), R.id.text_title));
        RecyclerView list = history.findViewById(android.R.id.list);
        // Seven items are the six articles plus the ad row.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(read.get(5).getTitle(), text(row(list, 0), R.id.text_title));
        // Because the ad occupies position 5, the oldest article sits at position 6.
        assertEquals(read.get(0).getTitle(), text(row(list, 6), R.id.text_title));

        row(list, 0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(read.get(5).getArticleId(), ((Article) open.getSerializableExtra("article")).getArticleId());
        row(list, 0).findViewById(R.id.text_website).performClick();
        Intent site = shadowOf(history).getNextStartedActivity();
        assertEquals(NewsByWebsiteActivity.class.getName(), site.getComponent().getClassName());
        // The site id is 1 because the articles came from source=1.
        assertEquals(1, ((Website) site.getSerializableExtra("website")).getId());

        // Deleting the oldest row leaves six items: five articles and the ad row.
        row(list, 6).findViewById(R.id.button_delete).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> left = ids(read.subList(1, 6));
        // The stored list is newest first, so the remaining reads 1 to 5 are expected in reverse.
        Collections.reverse(left);
        assertEquals(left, ids(stored("history_articles")));

        confirmDeleteAll(history, "Xoá hết tin đã đọc");
        // Delete all removes the stored key itself; it is not left as an empty list.
        assertNull(Paper.book().read("history_articles"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(history.getWindow().getDecorView()).contains("Bạn chưa đọc tin nào"));
    }

    @Test
    public void bookmarksListBookmarkedArticlesAndDeletes() throws Exception {
        List<Article> marked = serverArticles("articlev2?source=2&topic=3&length=2&last=-1");
        for (Article article : marked) DataManager.bookmarkArticle(article);
        waitUntil("the bookmarks to be stored", () -> stored("bookmark_articles").size() == 2);

        MainActivity main = startApp().get();
        BookmarkArticleActivity bookmarks = launch(BookmarkArticleActivity.class, tapPersonalRow(main, R.id.layout_tin_danh_dau));
        assertEquals("Tin đánh dấu", text(bookmarks.getWindow().getDecorView(), R.id.text_title));
        RecyclerView list = bookmarks.findViewById(android.R.id.list);
        // Bookmarks also list the last one added first.
        assertEquals(marked.get(1).getTitle(), text(row(list, 0), R.id.text_title));
        assertEquals(marked.get(0).getTitle(), text(row(list, 1), R.id.text_title));

        row(list, 0).findViewById(R.id.button_delete).performClick();
        // Two bookmarks show no ad row, so one delete leaves exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(ids(marked.subList(0, 1)), ids(stored("bookmark_articles")));

        confirmDeleteAll(bookmarks, "Xoá hết tin đánh dấu");
        assertNull(Paper.book().read("bookmark_articles"));
        assertTrue(visibleTexts(bookmarks.getWindow().getDecorView()).contains("Bạn chưa đánh dấu tin nào"));
        assertFalse(bookmarks.findViewById(R.id.button_delete_all).isShown());
    }

    @Test
    public void historyKeepsTheHundredNewestOnceEach() throws Exception {
        // 101 reads exceed the cap of 100 by one, so read.get(0), the first read, is the one
        // pushed out.
        List<Article> read = serverArticles("articlev2?source=666666&topic=666666&length=101&last=-1");
        for (Article article : read) DataManager.readArticle(article);
        DataManager.readArticle(read.get(50)); // read again: moves to the top, not added twice
        waitUntil("the last read to be on top", () -> {
            List<Article> history = stored("history_articles");
            return history.size() == 100 && history.get(0).getArticleId().equals(read.get(50).getArticleId());
        });

        List<String> expected = new ArrayList<>();
        expected.add(read.get(50).getArticleId());
        // The expected order is read.get(50) on top, then reads 100 down to 1 without 50: 1 + 99 =
        // 100 ids, with read.get(0) absent.
        for (int i = 100; i >= 1; i--) {
            if (i != 50) expected.add(read.get(i).getArticleId());
        }
        assertEquals(expected, ids(stored("history_articles")));
    }

    private static List<Article> stored(String key) {
        List<Article> list = Paper.book().read(key);
        // An absent key counts as an empty list, so the size checks inside waitUntil can run
        // before the first write lands.
        return list == null ? new ArrayList<Article>() : list;
    }

    private static List<String> ids(List<Article> articles) {
        List<String> ids = new ArrayList<>();
        for (Article article : articles) ids.add(article.getArticleId());
        return ids;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps "delete all", checks the question's title and answers "Có". */
    static void confirmDeleteAll(android.app.Activity activity, String title) {
        activity.findViewById(R.id.button_delete_all).performClick();
        // The dialog is the latest one shown, which is the one the delete-all tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work runs before returning, so callers can check lists and storage
        // at once.
        idle();
    }
}
