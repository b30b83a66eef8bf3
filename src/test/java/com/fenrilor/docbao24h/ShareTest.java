package com.fenrilor.docbao24h;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: sharing an article's link from its list row's menu and from the article screen's footer. */
public class ShareTest extends AppTest {

    /**
     * J13: the row menu's "Chia sẻ" then "Sao chép link bài báo" puts the article's share link on
     * the clipboard (with a toast); the article screen's footer share sends the same link to the
     * system share sheet.
     */
    @Test
    public void sharesTheArticleLinkFromTheRowMenuAndTheFooter() throws Exception {
        MainActivity main = ArticleScreenTest.startApp();
        String link = "http://static.newsfeed.example/share/a-1-1-0";
        View row = ArticleScreenTest.listRow(main, 1, ArticleScreenTest.titleOf("a-1-1-0"));
        row.findViewById(R.id.button_more).performClick();
        tapSheetItem("Chia sẻ");
        tapSheetItem("Sao chép link bài báo");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã sao chép link bài báo", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.layout_root).performClick();
        ViewArticleActivity screen = (ViewArticleActivity) ArticleScreenTest.follow(main);
        screen.findViewById(R.id.layout_footer_share).performClick();
        assertSharesText(shadowOf(screen).getNextStartedActivity(), link);
    }

    /** Taps the row of the bottom sheet shown last whose title is the text. */
    static void tapSheetItem(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView text = find(sheet.getWindow().getDecorView(), title);
        ((View) text.getParent()).performClick();
        AppTest.waitUntil("the sheet's action", () -> true);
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

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
