package com.fenrilor.docbao24h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

import im.delight.android.webview.AdvancedWebView;

/**
 * Opens a sponsored item's ("tin tài trợ") page in an AdvancedWebView, like WebViewActivity but
 * without its ad row and reload bar. The "source" extra tells where the item was tapped
 * ("tintrangchu", "tingiuabai" or "tinlienquan").
 */
public class TinTaiTroWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.webview)
    AdvancedWebView mWebview;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.button_more)
    ImageButton mMoreButton;

    private String url;

    public static void openWebview(Context context, String url, String source) {
        Intent myIntent = new Intent(context, TinTaiTroWebViewActivity.class);
        myIntent.putExtra("url", url);
        myIntent.putExtra("source", source);
        context.startActivity(myIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The shared layout's reload bar belongs to WebViewActivity's live pages.
        findViewById(R.id.layout_tai_lai).setVisibility(View.GONE);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setListener(this, this);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title))
                    mTitleText.setText(title);
            }
        });
        mWebview.loadUrl(url);
    }

    @OnClick(R.id.button_more)
    void more() {
        BottomSheetBuilder builder = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog)
                .setMode(0);
        builder.addItem(0, "Mở bằng Chrome", R.drawable.icon_open_browser);
        builder.addItem(1, "Chia sẻ", R.drawable.icon_share);
        builder.setItemClickListener(new BottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClick(MenuItem itemId) {
                switch (itemId.getItemId()) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        break;
                    case 1:
                        Util.shareTextUrl(TinTaiTroWebViewActivity.this, url);
                        break;
                }
            }
        });
        builder.createDialog().show();
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
        updateThemeColor();
    }

    private void updateThemeColor() {
        ThemeManager.updateBackground(mRootLayout);
        ThemeManager.updateBackground(mNavLayout);
        ThemeManager.updateImageButtonTint(mBackButton);
        ThemeManager.updateTextColor(mTitleText);
        ThemeManager.updateImageButtonTint(mMoreButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebview.onDestroy();
    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinished(String s) {
        if (!TextUtils.isEmpty(mWebview.getTitle()))
            mTitleText.setText(mWebview.getTitle());
    }

    @Override
    public void onPageError(int i, String s, String s1) {

    }

    @Override
    public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {

    }

    @Override
    public void onExternalPageRequest(String s) {

    }
}
