package com.fenrilor.docbao24h;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.ad.adinapp.AdIHandle;
import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.adapter.SystemAdHolder;
import com.fenrilor.docbao24h.model.Article;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad code as the app joins it. No ad fills here: play-services-ads fails its loads through
 * its own listener, the Audience Network stand-in never fills and the other networks are
 * stand-ins that report failure.
 */
public class AdsTest extends AppTest {

    private static final String REFERRER = "&referrer=utm_source%3Ddocbao24h%26utm_term%3Dpushinstall"
            + "%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall";

    /**
     * A new process: the splash screen's full-screen poll builds AdIHandle (and the networks) on
     * AppManager's current activity and finds no ad; the AdMob rows of the news list and of an
     * article stay empty between their rows. (The Tiện ích banner: UtilitiesTabTest.)
     */
    @Test
    public void screensWithAdsGoOnWhenNoAdFills() {
        AdIHandle.instance = null; // as in a new process, whatever earlier tests of this JVM built
        MainActivity main = startApp().get();

        RecyclerView list = NewsListTest.shownList(main);
        int ad = firstOfType(list, AdManager.AD_TYPE_ADMOB);
        AdmobAdHolder adRow = (AdmobAdHolder) holder(list, ad);
        assertEquals("", ((TextView) adRow.itemView.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(holder(list, ad + 1) instanceof ArticleViewHolder);
        assertFalse(((MyApplication) main.getApplication()).getAdManager().hasAdmobAd());

        Article article = new Article();
        article.setArticleId("a-1-1-0");
        ViewArticleActivity page = launch(ViewArticleActivity.class, new Intent(main, ViewArticleActivity.class).putExtra("article", article));
        RecyclerView body = page.findViewById(R.id.recyclerView);
        waitUntil("the article", () -> body.getAdapter().getItemCount() > 3);
        int last = body.getAdapter().getItemCount() - 1;
        assertTrue(holder(body, last - 1) instanceof AdmobAdHolder);
        assertEquals("Về trang chủ", ((TextView) holder(body, last).itemView.findViewById(R.id.text_ve_trang_chu)).getText().toString());
    }

    /**
     * System ad rows (view type 44; no present code gives an ad row that type, Util.getTypeAd
     * answers 33 on every branch) show the app's own promotions in turn and open their store page.
     */
    @Test
    public void systemAdRowsShowAndOpenTheirStoreLink() {
        MainActivity main = startApp().get();
        RecyclerView list = NewsListTest.shownList(main);
        List<Article> rows = ReflectionHelpers.getField(list.getAdapter(), "mDataset");
        int first = firstOfType(list, AdManager.AD_TYPE_ADMOB);
        rows.get(first).setAdType(AdManager.AD_TYPE_SYSTEM);
        int second = firstOfType(list, AdManager.AD_TYPE_ADMOB);
        rows.get(second).setAdType(AdManager.AD_TYPE_SYSTEM);
        list.getAdapter().notifyDataSetChanged();

        SystemAdHolder xsd = (SystemAdHolder) holder(list, first);
        assertEquals("Xổ Số Đi : Kết quả trực tiếp Xổ Số", text(xsd, R.id.native_ad_title));
        xsd.itemView.findViewById(R.id.native_ad_call_to_action).performClick();
        assertStore(main, "com.fenrilor.xosodi");
        SystemAdHolder vitadi = (SystemAdHolder) holder(list, second);
        assertEquals("Vitadi - Từ Điển: Dịch Tiếng Anh - Việt, Việt- Anh", text(vitadi, R.id.native_ad_title));
        vitadi.itemView.findViewById(R.id.ad_unit).performClick();
        assertStore(main, "com.fenrilor.tudienta");
    }

    private static int firstOfType(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) return i;
        }
        throw new AssertionError("no row of type " + viewType);
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static void assertStore(MainActivity main, String packageName) {
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName + REFERRER, store.getDataString());
    }
}
