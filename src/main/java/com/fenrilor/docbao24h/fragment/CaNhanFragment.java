/*
 * Builds a personal settings screen: it inflates the layout, binds views, sets two toggles from
 * in-memory state and writes changes back, shows the app's version name, and sends each row click
 * to the store, a browser, an in-app web view, an email app or another activity. A theme toggle
 * updates ThemeManager, then recolors this view tree and the host activity. onResume recolors
 * again, so a theme changed elsewhere shows on return. Recoloring walks the tree depth first,
 * giving containers a background, text views a text color, images a tint and other views a
 * background.
 */
package com.fenrilor.docbao24h.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.BookmarkArticleActivity;
import com.fenrilor.docbao24h.ExcludeWebsiteActivity;
import com.fenrilor.docbao24h.HistoryArticleActivity;
import com.fenrilor.docbao24h.MainActivity;
import com.fenrilor.docbao24h.OrderCategoryActivity;
import com.fenrilor.docbao24h.PushArticleActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.WebViewActivity;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

import io.paperdb.Paper;

public class CaNhanFragment extends BaseFragment {
    @BindView(R.id.layout_root)
    ViewGroup mRootLayout;
    @BindView(R.id.text_label_ung_dung)
    TextView mUngDungText;
    @BindView(R.id.layout_tin_da_doc)
    View mTinDaDocLayout;
    @BindView(R.id.layout_tin_danh_dau)
    View mTinDanhDauLayout;
    @BindView(R.id.switch_theme)
    LabeledSwitch mThemeSwitch;
    @BindView(R.id.switch_load_image)
    LabeledSwitch mLoadImageSwitch;
    @BindView(R.id.text_version)
    TextView mVersionText;

    @BindView(R.id.text_title)
    TextView mTitleText;

    public static CaNhanFragment newInstance() {
        return new CaNhanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_ca_nhan,container,false);
        // Fills every @BindView field from the inflated root; it must run before the switches and
        // text views below are touched, or they are still null.
        ButterKnife.bind(this, mRootView);

        // The initial state is set before any listener exists, so showing the stored value does
        // not run onSwitched or write anything back.
        mThemeSwitch.setOn(ThemeManager.IsDark);
        mThemeSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch v, boolean isDark) {
                // Order matters: the shared flag is set first so save() persists the new value and
                // both recolor calls read it. The cast requires the host to be MainActivity,
                // otherwise toggling throws ClassCastException.
                ThemeManager.IsDark = isDark;
                ThemeManager.save();
                updateThemeColor();
                ((MainActivity)mActivity).updateThemeColor();
            }
        });

        mLoadImageSwitch.setOn(mApp.loadImageOn3G);
        mLoadImageSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch v, boolean isLoad) {
                // The in-memory flag changes at once, while the Paper write under "load_image_3g"
                // keeps the choice in local storage.
                mApp.loadImageOn3G = isLoad;
                Paper.book().write("load_image_3g", isLoad);

            }
        });

        // Looking up this app's own package is not expected to fail; if it does, the exception is
        // only logged and the version text keeps whatever the layout gives it.
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            String version = pInfo.versionName;
            mVersionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return mRootView;
    }

    @OnClick(R.id.layout_phien_ban)
    void checkVersion() {
        Util.goToAppStore(mActivity);
    }

    @OnClick(R.id.layout_fanpage)
    void fanPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse( "https://www.facebook.com/example.page/"));
        startActivity(intent);
    }

    @OnClick(R.id.layout_dieu_khoan_su_dung)
    void dieuKhoanSuDung() {
        WebViewActivity.openWebview(mActivity, "https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing");
    }

    @OnClick(R.id.layout_live_score)
    void liveScore() {
        WebViewActivity.openWebview(mActivity, "http://www.livescore.com/");
    }

    @OnClick(R.id.layout_binh_chon)
    void rateApp() {
        Util.goToAppStore(mActivity);
        // The rated flag is stored as soon as the store is opened, whether or not the user goes on
        // to rate.
        Paper.book().write(Constants.KEY_RATED_APP, true);
    }

    @OnClick(R.id.layout_email_gop_y)
    void sendFeekbackEmail() {
        try {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, and the
            // recipient and subject go in as extras. With no such app, startActivity throws
            // ActivityNotFoundException, which is caught below to show a short toast instead.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Đóng góp cho Báo Mới 24h");
            startActivity(emailIntent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "Không có ứng dụng gửi mail nào trên máy bạn", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recoloring on each resume picks up a theme switched while another screen was in front.
        updateThemeColor();
    }

    @Override
    public void updateThemeColor() {
        // The root gets its background here because the recursive walk styles only the root's
        // descendants, never the group passed to it.
        ThemeManager.updateBackground(mRootLayout);

        recursiveLoopChildren(mRootLayout);
    }

    /**
     * Walks the subtree depth first. A nested ViewGroup is recursed into before its own background
     * is set; a leaf TextView gets a text color, an ImageView a tint, and any other leaf a
     * background. For example, a row layout holding an icon and a label gets the icon tinted, the
     * label recolored, then the row's background updated.
     */
    public void recursiveLoopChildren(final ViewGroup parent){
        // Returns quietly when called before the views are bound.
        if(parent == null){
            return;
        }
        for (int i = 0;i<parent.getChildCount();i++){
            final View child =   parent.getChildAt(i);
            if(child instanceof ViewGroup){
                recursiveLoopChildren((ViewGroup) child);
                ThemeManager.updateBackground(child);
            }else{
                if(child != null){
                    if(child instanceof TextView)
                    {
                        // The title keeps its own color and is the only text view skipped.
                        if (child != mTitleText) {
                            ThemeManager.updateTextColor((TextView) child);
                        }
                    } else if(child instanceof ImageView) {
                        ThemeManager.updateImageViewTint((ImageView) child);
                    } else if(child instanceof View) {
                        ThemeManager.updateBackground(child);
                    }
                }
            }
        }
    }

    @OnClick(R.id.layout_tin_da_doc)
    void goToTinDaDoc() {
        // Each navigation row starts an activity of this app with an explicit intent and no
        // extras.
        Intent intent = new Intent(mActivity, HistoryArticleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_bo_dau_bao)
    void goToBoDauBao() {
        Intent intent = new Intent(mActivity, ExcludeWebsiteActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_sap_xep_category)
    void goToSapXepCategory() {
        Intent intent = new Intent(mActivity, OrderCategoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_tin_da_push)
    void goToTinDaPush() {
        Intent intent = new Intent(mActivity, PushArticleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_tin_danh_dau)
    void goToTinDanhDau() {
        Intent intent = new Intent(mActivity, BookmarkArticleActivity.class);
        startActivity(intent);
    }
}
