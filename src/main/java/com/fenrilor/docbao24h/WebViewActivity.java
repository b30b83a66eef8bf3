/*
 * Shows a single web page in an in-app browser screen, with an optional native ad slot and a top
 * bar holding the title, a back button and a more menu. Callers start it through the static open
 * methods, which pass the page address as the "url" extra and can also pass the "is_live" flag.
 * onCreate reads these extras and loads the page. Whether the ad slot appears depends on a flag
 * held by the AdIHandle singleton: the ad-opening entry sets it before the screen starts, onStart
 * reads it, and onDestroy clears it. Titles come both from the chrome client and from
 * onPageFinished, which also runs a script on each finished page.
 */
package com.fenrilor.docbao24h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.ad.adinapp.AdIHandle;
import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    @BindView(R.id.webview)
    AdvancedWebView mWebview;

    @BindView(com.news.baomoi.docbao24h.vn.R.id.recyclerViewAds)
    RecyclerView mRecycleViewAds;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.layout_tai_lai)
    View mTaiLaiLayout;

    @BindView(R.id.button_more)
    ImageButton mMoreButton;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    /**
     * Address from the "url" extra. It is kept so the reload layout and the more menu reuse the
     * page first opened, not whatever the WebView has navigated to since.
     */
    private String url;

    /**
     * The shared native-ad flag is set after startActivity. This still takes effect because the
     * new activity's onStart runs later on the main thread, after this call has returned.
     */
    public static void openWebviewWithAds(Context context, String url) {
        Intent myIntent = new Intent(context, WebViewActivity.class);
        myIntent.putExtra("url", url);
        context.startActivity(myIntent);
        AdIHandle.getInstance().setShowNative(true);

    }
    @Override
    public void onStart() {
        super.onStart();
        // The adapter is installed only while the shared flag is set. It is rebuilt on every
        // onStart, so coming back to the screen gives a fresh ad item.
        if(AdIHandle.getInstance().isShowNative()){
            mRecycleViewAds.setLayoutManager(new LinearLayoutManager(this));
            mRecycleViewAds.setAdapter(new RecyclerView.Adapter(){

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    return new AdmobAdHolder(inflater.inflate(R.layout.ad_unit_admob, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The ad holder is bound with a new, empty Article.
                    Article article = new Article();
                    ((AdmobAdHolder)holder).bindView(WebViewActivity.this, article, this);
                }

                @Override
                public int getItemCount() {
                    // Exactly one ad row.
                    return 1;
                }
            });
        }
    }

    public static void openWebview(Context context, String url) {
        Intent myIntent = new Intent(context, WebViewActivity.class);
        myIntent.putExtra("url", url);
        context.startActivity(myIntent);
    }

    /**
     * Works like openWebview but also passes "is_live", which makes onCreate show the reload
     * layout. The other variants leave it unset, so it reads as false.
     */
    public static void openWebview(Context context, String url, boolean isLiveXoSo) {
        Intent myIntent = new Intent(context, WebViewActivity.class);
        myIntent.putExtra("url", url);
        myIntent.putExtra("is_live", isLiveXoSo);
        context.startActivity(myIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        boolean isLive = getIntent().getBooleanExtra("is_live", false);


        // Without an address there is nothing to show, so the screen closes before any WebView
        // setup, and the return skips the remaining steps.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if(isLive){
            mTaiLaiLayout.setVisibility(View.VISIBLE);
        }else{
            mTaiLaiLayout.setVisibility(View.GONE);
        }
        // JavaScript must be on for the script in onPageFinished to run.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setListener(this, this);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the bar keeps its previous text instead of going
                // blank.
                if (!TextUtils.isEmpty(title))
                    mTitleText.setText(title);
            }
        });
        mWebview.loadUrl(url);
    }

    @OnClick(R.id.layout_tai_lai)
    void taiLaiDuLieu() {
        // Reloads the original address from the intent, not the page currently shown.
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
            public void onBottomSheetItemClick(MenuItem item) {
                // Item ids 0 and 1 match the addItem calls above; any other id does nothing.
                switch (item.getItemId()) {
                    case 0:
                        // ACTION_VIEW on the parsed address lets the system choose which app opens
                        // it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        break;
                    case 1:
                        Util.shareTextUrl(WebViewActivity.this, url);
                        break;
                }
            }
        });
        builder.createDialog().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
        // Theme colours are reapplied on every resume, so the bar picks up the current theme each
        // time the screen comes back to the front.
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
        // Clears the shared flag so that a later plain openWebview call does not show the ad slot.
        AdIHandle.getInstance().setShowNative(false);
        mWebview.onDestroy();
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // When the WebView has a title, it overrides the bar text. The script below runs after
        // every finished load, including loads started from the reload layout.
        if (!TextUtils.isEmpty(mWebview.getTitle()))
            mTitleText.setText(mWebview.getTitle());

        // Hide all iframes on the loaded page
        String jsCode = "javascript: var listIframe = document.getElementsByTagName(\"iframe\");\n" +
                "for(i=0; i< listIframe.length; i++){\n" +
                " listIframe[i].style.display = \"none\";\n" +
                "}";
        // evaluateJavascript exists only from API 19 (KITKAT). Older versions run the same script
        // by loading it as a javascript: URL, ended by void(0) so that the page is not replaced
        // by the script's value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            mWebview.evaluateJavascript(jsCode, null);
        else
            mWebview.loadUrl(jsCode + "\nvoid(0);");
    }

    /**
     * These callbacks are required by AdvancedWebView.Listener; page errors, downloads and
     * external links get no handling here.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                    long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
