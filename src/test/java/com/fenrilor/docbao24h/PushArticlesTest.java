/*
 * Checks the pushed-articles screen against the server: the list the test fetches from
 * articles/getAllPush must match, row for row, what PushArticleActivity shows once its adapter
 * fills. It then edits the adapter's own backing list through reflection and rebinds the first
 * row, to see the site name shown and what a tap on it starts.
 */
package com.fenrilor.docbao24h;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.model.Article;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.fenrilor.docbao24h.PersonalTabTest.articleRows;
import static com.fenrilor.docbao24h.PersonalTabTest.rowsOf;
import static com.fenrilor.docbao24h.PersonalTabTest.tapPersonalRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushed articles: PushArticleActivity, opened from the Cá nhân tab, lists articles/getAllPush. */
public class PushArticlesTest extends AppTest {

    @Test
    public void listsThePushedArticles() throws Exception {
        List<Article> pushed = serverArticles("articles/getAllPush?last=-1&length=50");
        assertFalse(pushed.isEmpty());

        PushArticleActivity push = launch(PushArticleActivity.class, tapPersonalRow(startApp().get(), R.id.layout_tin_da_push));
        assertEquals("Tin đã thông báo", ((TextView) push.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = push.findViewById(android.R.id.list);
        // The list fills only after the screen starts, so the test polls until the adapter has
        // rows.
        waitUntil("the pushed articles", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(rowsOf(pushed), articleRows(list));

        // a shown row bound again to an article of a site the app doesn't know: the fixed name,
        // which opens nothing
        List<Article> rows = ReflectionHelpers.getField(list.getAdapter(), "mDataset");
        // Changing the Article held in mDataset in place, then notifying the adapter, makes the
        // next bind of row 0 use the new site number.
        rows.get(0).setSiteId(424242);
        list.getAdapter().notifyDataSetChanged();
        ArticleViewHolder row = (ArticleViewHolder) holder(list, 0);
        assertEquals("Báo Mới 24h", row.mWebsiteText.getText().toString());
        row.mWebsiteText.performClick();
        assertNull(shadowOf(push).getNextStartedActivity());
    }
}
