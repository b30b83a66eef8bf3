/*
 * Shows live lottery results that refresh themselves while the screen is visible. A Timer started
 * in onResume calls refreshData after one second and then every three seconds, and onPause cancels
 * it. Each refresh goes through loadData, which posts a DataLoader request to the main thread. The
 * callback keeps a result list in mKqxsList only when the list is non-empty and recent, and
 * showData then picks a renderer from the area text of a single result. Both renderers parse the
 * result HTML with Jsoup, join each prize class's texts with "-", and write the pieces into the
 * TextViews of a reused or newly inflated layout inside mDataLayout.
 */
package com.fenrilor.docbao24h;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnKQXSLoaded;
import com.fenrilor.docbao24h.model.KQXS;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class XoSoTrucTiepActivity extends BaseActivity {
    @BindView(R.id.layout_data)
    RelativeLayout mDataLayout;

    @BindView(R.id.text_title)
    TextView mTitleText;

    private boolean isLive = true;

    /**
     * Latest accepted results. The list is cleared at the start of every load, so showData only
     * ever sees a list that passed the checks in loadData's callback.
     */
    List<KQXS> mKqxsList;
    /**
     * A new Timer is created on each onResume because a cancelled Timer cannot schedule tasks
     * again.
     */
    private Timer mRefreshTimer;

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xo_so_truc_tiep);
        ButterKnife.bind(this);
        loadData(true);
    }

    public void loadData(boolean animate) {
        // Timer ticks run on the Timer's own thread, so the load request is posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mKqxsList = null;
                DataLoader.loadKetQuaXoSoLive(new OnKQXSLoaded() {
                    @Override
                    public void onKQXSLoaded(List<KQXS> kqxsList) {
                        if (kqxsList != null) {
                            // An empty list shows the same notice as stale data.
                            if(kqxsList.size() == 0){
                                showNotify();
                            }else{
                                long now = System.currentTimeMillis();
                                // Results older than 30 minutes (30 * 60 * 1000 = 1,800,000 ms)
                                // count as not live. For example, a result published 40 minutes
                                // ago gives 2,400,000 ms, so the notice is shown instead of the
                                // data.
                                if (now - kqxsList.get(0).getPublishedTime() > 30 * 60 * 1000) {
                                    showNotify();
                                } else {
                                    mKqxsList = kqxsList;

                                    showData();
                                }
                            }

                        } else {
                            // A null list only shows a toast and leaves whatever the layout
                            // currently shows in place.
                            Toast.makeText(XoSoTrucTiepActivity.this, "Không tải được hoặc chưa có dữ liệu. Xin hãy thử lại sau.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces mDataLayout's children with a centred "not yet drawn" notice.
     */
    private void showNotify() {
        TextView textView = new TextView(XoSoTrucTiepActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(params);
        textView.setText("Chưa đến giờ quay");
        textView.setTextColor(ContextCompat.getColor(XoSoTrucTiepActivity.this, R.color.text_time));

        // Once the results layout is removed here, the next render finds no view by id and
        // inflates a fresh one.
        mDataLayout.removeAllViews();
        mDataLayout.addView(textView);
    }

    private void showData() {
        if (mKqxsList == null)
            return;
        // Only a single-result list is rendered; with more than one result, nothing on screen
        // changes.
        if (mKqxsList.size() == 1) {
            String area = mKqxsList.get(0).getArea();
            mTitleText.setText(area);
            // Area prefixes are compared in lower case, so letter case in the source text does not
            // matter. The first two prefixes share one renderer, and an area that matches none of
            // them only updates the title.
            if (area.toLowerCase().startsWith("TRỰC TIẾP XỔ SỐ Miền Trung".toLowerCase())) {
                renderMienTrungVaNam(mKqxsList.get(0).getData());
            }else if (area.toLowerCase().startsWith("TRỰC TIẾP XỔ SỐ Miền Nam".toLowerCase())) {
                renderMienTrungVaNam(mKqxsList.get(0).getData());
            }
            else if(area.toLowerCase().startsWith("TRỰC TIẾP XỔ SỐ Miền Bắc".toLowerCase())){
                renderMienBac(mKqxsList.get(0).getData());
            }
        }

    }

    public void refreshData() {
        loadData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRefreshTimer != null)
            mRefreshTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mRefreshTimer = new Timer();
        mRefreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000, 3000);
    }

    private void renderMienTrungVaNam(String html) {
        Document document = Jsoup.parse(html); // Simply parse the HTML document.
        // Each value is the text of every element with that class, joined by "-". With three
        // matching elements, for example, strTinh reads like "A-B-C".
        String strTinh = getTextByClassName(document, "tinh");
        String strDb = getTextByClassName(document, "giaidb");
        String strGiai1 = getTextByClassName(document, "giai1");
        String strGiai2 = getTextByClassName(document, "giai2");
        String strGiai3 = getTextByClassName(document, "giai3");
        String strGiai4 = getTextByClassName(document, "giai4");
        String strGiai5 = getTextByClassName(document, "giai5");
        String strGiai6 = getTextByClassName(document, "giai6");
        String strGiai7 = getTextByClassName(document, "giai7");
        String strGiai8 = getTextByClassName(document, "giai8");

        String[] strData = new String[]{strTinh, strDb, strGiai1,
                strGiai2, strGiai3, strGiai4,
                strGiai5, strGiai6, strGiai7, strGiai8};

        // The number of "-" pieces in strTinh picks the layout. "A-B-C" gives 3 and the _3 layout,
        // 4 gives the _4 layout, and any other count, including 0 for an empty string, gives the
        // default layout.
        int tinhCount = 0;
        if(!TextUtils.isEmpty(strTinh)){
            String[] t = strTinh.split("-");
            tinhCount = t.length;
        }
        int layoutId = R.layout.layout_kqxs_mien_trung;
        ViewGroup layoutView;
        if(tinhCount == 3){
            layoutId = R.layout.layout_kqxs_mien_trung_3;
            layoutView = findViewById(R.id.kqxs_mien_trung_3);
        }else if(tinhCount == 4){
            layoutId = R.layout.layout_kqxs_mien_trung_4;
            layoutView = findViewById(R.id.kqxs_mien_trung_4);
        }else{
            layoutView = findViewById(R.id.kqxs_mien_trung);
        }

        // findViewById finds a layout left over from an earlier refresh, so that layout is reused.
        // Otherwise the chosen layout is inflated and placed as the only child.
        if (layoutView == null) {
            layoutView = (LinearLayout) LayoutInflater.from(XoSoTrucTiepActivity.this)
                    .inflate(layoutId, null, false);
            mDataLayout.removeAllViews();
            mDataLayout.addView(layoutView, 0);
        }
        // The order must match strData: index 0 is the tinh row, 1 is the giaidb row, and so on up
        // to giai8.
        LinearLayout[] layouts = new LinearLayout[]{
                layoutView.findViewById(R.id.layout_tinh),
                layoutView.findViewById(R.id.layout_giaidb),
                layoutView.findViewById(R.id.layout_giai1),
                layoutView.findViewById(R.id.layout_giai2),
                layoutView.findViewById(R.id.layout_giai3),
                layoutView.findViewById(R.id.layout_giai4),
                layoutView.findViewById(R.id.layout_giai5),
                layoutView.findViewById(R.id.layout_giai6),
                layoutView.findViewById(R.id.layout_giai7),
                layoutView.findViewById(R.id.layout_giai8)
        };

        for (int i = 0; i < strData.length; i++) {
            LinearLayout layout = layouts[i];

            String s = strData[i];

            if (!TextUtils.isEmpty(s)) {
                String[] sd = s.split("-");
                List<TextView> listTextViews = getAllTextViewsInLayout(layout);
                // A row is filled only when every piece has a TextView. For example, "11-22" into
                // two views sets both, while three pieces into two views leaves the row as it was.
                // When there are fewer pieces than views, the extra views keep their old text.
                if (sd.length <= listTextViews.size()) {
                    for (int j = 0; j < sd.length; j++) {
                        listTextViews.get(j).setText(sd[j]);
                    }
                }
            }
        }
        // This puts the layout back as the only child. A reused layout is detached by
        // removeAllViews first, so adding it again does not fail.
        mDataLayout.removeAllViews();
        mDataLayout.addView(layoutView, 0);
    }
    private void renderMienBac(String html) {
        Document document = Jsoup.parse(html); // Simply parse the HTML document.
        String strGiaidb = getTextByClassName(document, "giaidb");
        String strGiai1 = getTextByClassName(document, "giai1");
        String strGiai2 = getTextByClassName(document, "giai2");
        String strGiai3 = getTextByClassName(document, "giai3");
        String strGiai4 = getTextByClassName(document, "giai4");
        String strGiai5 = getTextByClassName(document, "giai5");
        String strGiai6 = getTextByClassName(document, "giai6");
        String strGiai7 = getTextByClassName(document, "giai7");

        String[] strData = new String[]{strGiaidb, strGiai1, strGiai2, strGiai3, strGiai4,
                strGiai5, strGiai6, strGiai7};

        // Unlike the other renderer, a reused layout is left where it is; only a newly inflated
        // one replaces mDataLayout's children.
        LinearLayout layoutView = findViewById(R.id.kqxs_mien_bac);
        if (layoutView == null) {
            layoutView = (LinearLayout) LayoutInflater.from(XoSoTrucTiepActivity.this)
                    .inflate(R.layout.layout_kqxs_mien_bac, null, false);
            mDataLayout.removeAllViews();
            mDataLayout.addView(layoutView, 0);
        }
        LinearLayout[] layouts = new LinearLayout[]{
                layoutView.findViewById(R.id.layout_giaidb),
                layoutView.findViewById(R.id.layout_giai1),
                layoutView.findViewById(R.id.layout_giai2),
                layoutView.findViewById(R.id.layout_giai3),
                layoutView.findViewById(R.id.layout_giai4),
                layoutView.findViewById(R.id.layout_giai5),
                layoutView.findViewById(R.id.layout_giai6),
                layoutView.findViewById(R.id.layout_giai7),
        };

        for (int i = 0; i < strData.length; i++) {
            LinearLayout layout = layouts[i];

            String s = strData[i];

            if (!TextUtils.isEmpty(s)) {
                String[] sd = s.split("-");
                List<TextView> listTextViews = getAllTextViewsInLayout(layout);
                if (sd.length <= listTextViews.size()) {
                    for (int j = 0; j < sd.length; j++) {
                        listTextViews.get(j).setText(sd[j]);
                    }
                }
            }
        }
    }

    /**
     * Joins the text of every element with the class, in document order, using "-". Elements "12"
     * and "34" give "12-34", and no match gives an empty string, which callers skip.
     */
    private String getTextByClassName(Document document, String className) {
        Elements elements = document.getElementsByClass(className);
        String value = "";
        for (int i = 0; i < elements.size(); i++) {
            if (i == 0)
                value = elements.get(i).text();
            else
                value += "-" + elements.get(i).text();
        }
        return value;
    }

    /**
     * Collect the TextViews of the layout and of its direct LinearLayout children into a List
     *
     * @param layout LinearLayout that contains TextViews & LinearLayouts
     */
    private List<TextView> getAllTextViewsInLayout(LinearLayout layout) {
        List<TextView> textViews = new ArrayList<>();
        // Only the direct children and one level of LinearLayout children are searched. The list
        // keeps layout order, which is the order in which the pieces are written.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                textViews.add(((TextView) layout.getChildAt(i)));
            } else if (layout.getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) layout.getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof TextView) {
                        textViews.add(((TextView) linearLayout.getChildAt(j)));
                    }
                }
            }
        }
        return textViews;
    }

}
