/*
 * Displays one of three KQXS entries for a chosen dd-MM-yyyy date, picked by three tab TextViews.
 * onCreateView binds views, starts at today and calls loadData, which asks DataLoader for the list
 * for mDate. The callback caches it in mKqxsList, and showData renders the selected entry's HTML:
 * entry 0 into a fixed layout, entries 1 and 2 into a layout chosen by their "tinh" count.
 * Rendering joins every element of each CSS class into a dash-separated string and spreads the
 * parts over the TextViews of the matching row. mDate is shared state, changed by the picker and
 * by the fallback to yesterday.
 */
package com.fenrilor.docbao24h.tienich.kqxs;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.XoSoTrucTiepActivity;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnKQXSLoaded;
import com.fenrilor.docbao24h.fragment.BaseFragment;
import com.fenrilor.docbao24h.model.KQXS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class FragmentCardKQXS extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind.
     */
    @BindView(R.id.layout_data)
    RelativeLayout mDataLayout;
    @BindView(R.id.text_mien_bac)
    TextView mMienBacText;
    @BindView(R.id.text_mien_trung)
    TextView mMienTrungText;
    @BindView(R.id.text_mien_nam)
    TextView mMienNamText;
    @BindView(R.id.text_date)
    TextView mDateText;

    /**
     * List delivered for mDate. It is null while a load is pending or after a failed load, which
     * makes showData a no-op.
     */
    List<KQXS> mKqxsList;
    private String mDate;
    private boolean mInCard;

    /**
     * Its pattern matches what the picker callback builds with format2ChuSo, so isDateToday can
     * compare strings.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Index into both mMienText and mKqxsList, always 0, 1 or 2.
     */
    private int mSelectedMien = 0;
    private TextView[] mMienText;

    public FragmentCardKQXS() {

    }

    /**
     * onCreateView reads "in_card" from getArguments() without a null check, so the fragment needs
     * arguments set this way.
     */
    public static FragmentCardKQXS newInstance(boolean inCard) {
        FragmentCardKQXS fragment = new FragmentCardKQXS();
        Bundle args = new Bundle();
        args.putBoolean("in_card", inCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_kqxs, container, false);
        ButterKnife.bind(this, mRootView);

        mInCard = getArguments().getBoolean("in_card");
        mDate = getKQDateToDay();
        mDateText.setText(mDate);

        // This order ties tab i to entry i of mKqxsList.
        mMienText = new TextView[]{mMienBacText, mMienTrungText, mMienNamText};

        for (int i = 0; i < mMienText.length; i++) {
            // The loop variable is copied into a final local so that each listener keeps its own
            // tab index.
            final int index = i;
            mMienText[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is reset before the clicked one is highlighted, so only one tab
                    // looks selected.
                    for (int j = 0; j < mMienText.length; j++) {
                        mMienText[j].setTextColor(ContextCompat.getColor(mActivity, R.color.text_title));
                        mMienText[j].setBackgroundColor(Color.TRANSPARENT);
                    }
                    ((TextView)v).setTextColor(Color.WHITE);
                    ((TextView)v).setBackgroundResource(R.drawable.background_button_dark);

                    mSelectedMien = index;
                    // Re-renders from the cached list without downloading again.
                    showData();
                }
            });
        }

        // true enables the fallback to yesterday when today's result is empty.
        loadData(true);

        return mRootView;
    }

    /**
     * Compares formatted strings, so it is true only if mDate uses exactly the mDateFormat
     * pattern.
     */
    private boolean isDateToday() {
        if (mDate != null) {
            return mDate.equals(mDateFormat.format(Calendar.getInstance().getTime()));
        } else {
            return false;
        }
    }

    private String getKQDateYesterday() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries.
        cal.add(Calendar.DATE, -1);
        return mDateFormat.format(cal.getTime());
    }

    private String getKQDateToDay() {
        Calendar cal = Calendar.getInstance();
        return mDateFormat.format(cal.getTime());
    }

    @OnClick(R.id.button_refresh)
    void refresh() {
        // Passing false makes an empty result show the empty message instead of switching to
        // yesterday.
        loadData(false);
    }

    @OnClick(R.id.button_date_picker)
    void datePicker() {
        doDatePicker();
    }

    @OnClick(R.id.text_date)
    void textDatePicker() {
        doDatePicker();
    }

    @OnClick(R.id.button_live_xs)
    void xemLiveXS() {
        mActivity.startActivity(new Intent(mActivity, XoSoTrucTiepActivity.class));
    }

    /**
     * mDate is parsed back so that the dialog opens on the date shown. If it cannot be parsed, no
     * dialog appears.
     */
    private void doDatePicker() {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(mDateFormat.parse(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePicker = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // The picker month is zero-based, hence m + 1: d=5 and m=2 give "05-03-" followed
                // by the year.
                mDate = format2ChuSo(d) + '-' + format2ChuSo((m + 1)) + '-' + y;
                mDateText.setText(mDate);
                loadData(false);
            }
        }, year, month, day);
        datePicker.show();
    }

    /**
     * Clears the shown content and the cached list before the request, so old results never stay
     * visible while the new ones load.
     */
    public void loadData(final boolean autoLoad) {
        if (TextUtils.isEmpty(mDate)) {
            return;
        }

        mDataLayout.removeAllViews();
        mKqxsList = null;
        // Captured so that the callback can tell whether mDate changed while the request was
        // running.
        final String date = mDate;
        DataLoader.loadKetQuaXoSo(mDate, new OnKQXSLoaded() {
            @Override
            public void onKQXSLoaded(final List<KQXS> listKQXS) {
                // A reply for a date no longer asked for (picked again since) is dropped.
                if (!date.equals(mDate)) return;
                // null means the load failed. A toast is shown and the layout stays empty.
                if (listKQXS != null) {
                    if (listKQXS.size() == 0) {
                        // Nếu dữ liệu rỗng và là ngày hôm nay => Lấy dữ liệu về cho ngày hôm qua
                        if (isDateToday() && autoLoad) {
                            // Happens at most once in a row, because the retry passes autoLoad
                            // false.
                            mDate = getKQDateYesterday();
                            mDateText.setText(mDate);
                            loadData(false);
                            return;
                        } else {
                            // After the message is added, control falls through and stores the
                            // empty list. showData then draws nothing, because the size is not 3,
                            // so the message stays visible.
                            TextView emptyText = new TextView(mActivity);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            emptyText.setLayoutParams(params);
                            emptyText.setText("Chưa có dữ liệu");
                            emptyText.setTextColor(ContextCompat.getColor(mActivity, R.color.text_time));
                            mDataLayout.addView(emptyText);
                        }
                    }

                    mKqxsList = listKQXS;
                    showData();
                } else {
                    Toast.makeText(mActivity, "Không tải được hoặc chưa có dữ liệu. Xin hãy thử lại sau.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private String format2ChuSo(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

    private void showData() {
        if (mKqxsList == null) {
            return;
        }

        // Only a list of exactly three entries is drawn. Any other size leaves mDataLayout as
        // loadData left it.
        if (mKqxsList.size() == 3) {
            if (mSelectedMien == 0) {
                renderMienBac(mKqxsList.get(0).getData());
            } else {
                renderMienTrungVaNam(mKqxsList.get(mSelectedMien).getData());
            }
        }
    }

    /**
     * Unlike the refresh button, this public entry point allows the fallback to yesterday.
     */
    public void refreshData() {
        loadData(true);
    }

    /**
     * Fills a fixed layout with eight rows, from "giaidb" to "giai7", each taken from the elements
     * of that class.
     */
    private void renderMienBac(String html) {
        Document document = Jsoup.parse(html);
        String giaidb = getTextByClassName(document, "giaidb");
        String giai1 = getTextByClassName(document, "giai1");
        String giai2 = getTextByClassName(document, "giai2");
        String giai3 = getTextByClassName(document, "giai3");
        String giai4 = getTextByClassName(document, "giai4");
        String giai5 = getTextByClassName(document, "giai5");
        String giai6 = getTextByClassName(document, "giai6");
        String giai7 = getTextByClassName(document, "giai7");

        String[] textList = {giaidb, giai1, giai2, giai3, giai4, giai5, giai6, giai7};

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_kqxs_mien_bac, null, false);
        LinearLayout[] layoutList = {
                rootLayout.findViewById(R.id.layout_giaidb),
                rootLayout.findViewById(R.id.layout_giai1),
                rootLayout.findViewById(R.id.layout_giai2),
                rootLayout.findViewById(R.id.layout_giai3),
                rootLayout.findViewById(R.id.layout_giai4),
                rootLayout.findViewById(R.id.layout_giai5),
                rootLayout.findViewById(R.id.layout_giai6),
                rootLayout.findViewById(R.id.layout_giai7)
        };

        for (int m = 0; m < textList.length; m++) {
            String text = textList[m];
            LinearLayout layout = layoutList[m];
            if (!TextUtils.isEmpty(text)) {
                // If three elements of the class read "12", "34" and "56", the text "12-34-56"
                // splits into three parts for the first three TextViews. A row with more parts
                // than TextViews is left untouched.
                String[] numList = text.split("-");
                List<TextView> textViewList = getAllTextViewsInLayout(layout);
                if (numList.length <= textViewList.size()) {
                    for (int k = 0; k < numList.length; k++) {
                        textViewList.get(k).setText(numList[k]);
                    }
                }
            }
        }

        // Replaces whatever was shown before, including the empty message.
        mDataLayout.removeAllViews();
        mDataLayout.addView(rootLayout, 0);
    }

    /**
     * Works like renderMienBac but adds a "tinh" row and a "giai8" row, and picks the layout by
     * the number of "tinh" elements.
     */
    private void renderMienTrungVaNam(String html) {
        Document document = Jsoup.parse(html);
        String tinh = getTextByClassName(document, "tinh");
        String giaidb = getTextByClassName(document, "giaidb");
        String giai1 = getTextByClassName(document, "giai1");
        String giai2 = getTextByClassName(document, "giai2");
        String giai3 = getTextByClassName(document, "giai3");
        String giai4 = getTextByClassName(document, "giai4");
        String giai5 = getTextByClassName(document, "giai5");
        String giai6 = getTextByClassName(document, "giai6");
        String giai7 = getTextByClassName(document, "giai7");
        String giai8 = getTextByClassName(document, "giai8");

        String[] textList = {tinh, giaidb, giai1, giai2, giai3, giai4, giai5, giai6, giai7, giai8};

        int numberOfTinh = 0;
        if (!TextUtils.isEmpty(tinh)) {
            // Two "tinh" elements give 2, which selects the generic layout. Only 3 and 4 have
            // their own layouts, and 0 also selects the generic layout.
            numberOfTinh = tinh.split("-").length;
        }

        int resId;
        if (numberOfTinh == 4) {
            resId = R.layout.layout_kqxs_mien_trung_4;
        } else if (numberOfTinh == 3) {
            resId = R.layout.layout_kqxs_mien_trung_3;
        } else {
            resId = R.layout.layout_kqxs_mien_trung;
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewGroup rootLayout = (ViewGroup) inflater.inflate(resId, null, false);
        LinearLayout[] layoutList = {
                rootLayout.findViewById(R.id.layout_tinh),
                rootLayout.findViewById(R.id.layout_giaidb),
                rootLayout.findViewById(R.id.layout_giai1),
                rootLayout.findViewById(R.id.layout_giai2),
                rootLayout.findViewById(R.id.layout_giai3),
                rootLayout.findViewById(R.id.layout_giai4),
                rootLayout.findViewById(R.id.layout_giai5),
                rootLayout.findViewById(R.id.layout_giai6),
                rootLayout.findViewById(R.id.layout_giai7),
                rootLayout.findViewById(R.id.layout_giai8)
        };

        for (int m = 0; m < textList.length; m++) {
            String text = textList[m];
            LinearLayout layout = layoutList[m];
            if (!TextUtils.isEmpty(text)) {
                String[] numList = text.split("-");
                List<TextView> textViewList = getAllTextViewsInLayout(layout);
                if (numList.length <= textViewList.size()) {
                    for (int k = 0; k < numList.length; k++) {
                        textViewList.get(k).setText(numList[k]);
                    }
                }
            }
        }

        mDataLayout.removeAllViews();
        mDataLayout.addView(rootLayout, 0);
    }

    /**
     * Joins the text of every element with the class, in document order, separated by "-". If no
     * element matches, the result is "".
     */
    private String getTextByClassName(Document document, String className) {
        String result = "";
        Elements selectList = document.getElementsByClass(className);
        for (int i = 0; i < selectList.size(); i++) {
            if (i == 0) {
                result = selectList.get(i).text();
            } else {
                result = result + "-" + selectList.get(i).text();
            }
        }
        return result;
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();
    }

    /**
     * Collects direct TextView children, plus TextViews one LinearLayout level deeper, in child
     * order. That order decides which part lands in which view. Deeper nesting and other
     * ViewGroups are skipped.
     */
    private List<TextView> getAllTextViewsInLayout(LinearLayout layout) {
        List<TextView> textViewList = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                textViewList.add((TextView) layout.getChildAt(i));
            } else if (layout.getChildAt(i) instanceof LinearLayout) {
                LinearLayout childLayout = (LinearLayout) layout.getChildAt(i);
                for (int j = 0; j < childLayout.getChildCount(); j++) {
                    if (childLayout.getChildAt(j) instanceof TextView) {
                        textViewList.add((TextView) childLayout.getChildAt(j));
                    }
                }
            }
        }
        return textViewList;
    }
}
