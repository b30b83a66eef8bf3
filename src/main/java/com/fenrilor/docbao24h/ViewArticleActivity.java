/*
 * Shows one news article as a scrolling list of rows built from its HTML: a header, body blocks,
 * ads or a sponsored item, and a footer of related articles. The article comes from the launching
 * intent; when its content is empty or still the loading placeholder, a detail request replaces it
 * and parseNativeContent rebuilds the rows and a new HtmlContentAdapter. loadRelativeArticles
 * fills the shared mRelativeArticles list that the footer row displays. Font size, brightness and
 * the dark theme are changed from a popup, saved through Paper and applied by rebinding the rows,
 * while reading counts are recorded once per screen instance.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.adapter.FacebookAdHolder;
import com.fenrilor.docbao24h.adapter.RelativeNewsAdapter;
import com.fenrilor.docbao24h.adapter.SystemAdHolder;
import com.fenrilor.docbao24h.adapter.TinTaiTroViewHolder;
import com.fenrilor.docbao24h.data.CacheManager;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.data.OnDetailArticleLoadedListener;
import com.fenrilor.docbao24h.data.OnRelativeArticlesLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.model.ImageInArticle;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.HtmlContentElement;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ViewArticleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Paper keys for the text size in sp and for the brightness level; saveDefaultConfig writes
     * both together.
     */
    private static final String KEY_TEXT_SIZE = "key_text_size";
    private static final String KEY_BRIGHTNESS = "key_brightness";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_open_web)
    Button btn_open_web;

    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.button_font_size)
    ImageButton mFontSizeButton;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.button_bookmark)
    ImageButton mBookmarButton;

    @BindView(R.id.layout_tai_lai)
    View mTaiLaiButton;
    @BindView(R.id.layout_footer_share)
    LinearLayout btn_share;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Local copy of the bookmark state, read from DataManager on start and flipped on each tap.
     */
    private boolean mIsBookmarked;

    private Article mArticle;
    private Website mFromWebsite;
    private boolean mFromNotification;
    private boolean mFromEvent;
    private int mEventId;
    private boolean mFromRelative;
    private boolean mFromPersonalNews;

    private HtmlContentAdapter mAdapter;

    private boolean mLogged;
    private RelativeNewsAdapter mRelativeAdapter;
    private List<String> scriptList;
    private Typeface typefaceNormal;
    private Typeface typefaceMedium;
    /**
     * Bounds on defaultFontSize that the popup's buttons check. They are static, and onCreate
     * rewrites them to 15 and 36 on tablets.
     */
    private static float MIN_TEXT_SIZE = 10;
    private static float MAX_TEXT_SIZE = 24;
    /**
     * Body text size in sp, from which the header and caption sizes are derived. loadDefaultConfig
     * replaces whatever onCreate leaves here with the stored value.
     */
    private float defaultFontSize = 18;
    /**
     * Brightness seek bar progress; a stored -1 means none was saved.
     */
    private int defaultBrightness = 50;

    /**
     * Backing list shared by each RelativeNewsAdapter this screen creates. It is cleared and
     * refilled in place, so an adapter that is already attached sees the new items.
     */
    private List<Article> mRelativeArticles = new ArrayList<>();

    private Handler mHandler = new Handler();
    /**
     * Body shown while the real content loads. onCreate also compares the article content with it
     * to tell that a detail request is still needed.
     */
    private String mStringEmptyContent = "<p>Đang tải dữ liệu bài báo...</p>";
    /**
     * Direct video urls found while parsing, plus those resolved later from video APIs; cleared at
     * the start of each parse.
     */
    List<String> urlsVideo = new ArrayList<>();
    /**
     * A single static worker shared by all instances, so video frame extraction runs one job at a
     * time off the main thread.
     */
    static ExecutorService executorService = Executors.newFixedThreadPool(1);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_article);
        // Binding must follow setContentView so the annotated fields find their views; the steps
        // below use them at once.
        ButterKnife.bind(this);

        // Lets the user close the screen by swiping from the left edge.
        Slidr.attach(this, new SlidrConfig.Builder()
                .primaryColor(getResources().getColor(R.color.colorPrimary))
                .position(SlidrPosition.LEFT)
                .sensitivity(1f)
                .scrimColor(Color.BLACK)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(2400)
                .distanceThreshold(0.25f)
                .edgeSize(0.18f)
                .build());

        // Every later step reads mArticle, so this extra has to be present; the other extras only
        // change back navigation, labels and logging.
        mArticle = (Article) getIntent().getSerializableExtra("article");
        mFromNotification = getIntent().getBooleanExtra("from_notification", false);
        mFromEvent = getIntent().getBooleanExtra("from_event", false);
        mFromWebsite = (Website) getIntent().getSerializableExtra("from_website");
        mEventId = getIntent().getIntExtra("event_id", -1);
        mFromRelative = getIntent().getBooleanExtra("from_relative", false);
        mFromPersonalNews = getIntent().getBooleanExtra("from_personal_news", false);

        typefaceNormal = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Regular.ttf");
        typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Medium.ttf");

        if (getResources().getBoolean(R.bool.is_tablet)) {
            defaultFontSize *= 1.5f;
            // The limits are static, so they are set from their base values to avoid scaling them on every launch
            MIN_TEXT_SIZE = 10f * 1.5f;
            MAX_TEXT_SIZE = 24f * 1.5f;
        }

        // Only an article whose live flag is "1" shows the reload button.
        if (mArticle.getIsLive().equals("1")) {
            mTaiLaiButton.setVisibility(View.VISIBLE);
        } else {
            mTaiLaiButton.setVisibility(View.GONE);
        }

        // The config is loaded first so defaultFontSize is in place before the first rows bind.
        // The related list is requested before parsing so the footer can find mRelativeAdapter
        // once the article has a posttime.
        loadDefaultConfig();
        setupBookmarkData();
        loadRelativeArticles();

        // Empty content gets the placeholder, is shown at once and is then fetched. Content equal
        // to the placeholder is shown and fetched too. Any other content is treated as complete
        // and only parsed.
        if (TextUtils.isEmpty(mArticle.getContent())) {
            mArticle.setContent(mStringEmptyContent);
            parseNativeContent();
            loadArticleInfo();
        } else {
            if (mArticle.getContent().equals(mStringEmptyContent)) {
                parseNativeContent();
                loadArticleInfo();
            } else {
                parseNativeContent();
            }
        }

        // Pull to refresh fetches both the body and the related list again; loadArticleInfo's
        // callback stops the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticleInfo();
                loadRelativeArticles();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, mArticle.getDocbaourl());
                startActivity(Intent.createChooser(share, "Chia sẻ"));

            }
        });

        btn_open_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openWebview(ViewArticleActivity.this, mArticle.getUrl());
            }
        });
        // Counted once per created screen.
        mApp.countingRead++;

    }

    @OnClick(R.id.layout_tai_lai)
    void taiLai() {
        loadArticleInfo();
        loadRelativeArticles();
    }


    /**
     * Fetches the full article by id. A non-null result replaces mArticle, is cached and is parsed
     * into a new row list. A null result keeps the current rows, and the spinner stops in both
     * cases.
     */
    private void loadArticleInfo() {
        DataLoader.loadDetailArticleAsync(mArticle.getArticleId(), new OnDetailArticleLoadedListener() {
            @Override
            public void onArticleDetailLoaded(Article article) {
                if (article != null) {
                    mArticle = article;
                    CacheManager.addArticleDetailToCache(mArticle);
                    parseNativeContent();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Records what was read in two counters kept on the app object, each written whole through
     * Paper on the app's executor.
     */
    private void logReadCategory() {
        if (!mFromPersonalNews) {
            // The website-and-category count is taken only if the screen is still open 5000 ms
            // later, so an article closed within that time adds nothing. Articles opened from
            // personal news never add to it. The key is a ReadLog of site id and category id,
            // starting at 1 and growing by one per counted read.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        ReadLog log = new ReadLog(mArticle.getSiteId(), mArticle.getCatId());
                        Integer count = mApp.mMostVisitedWebsiteAndCategory.get(log);
                        if (count != null) {
                            mApp.mMostVisitedWebsiteAndCategory.put(log, count + 1);
                            Log.e("ffff", "log read " + mArticle.getSiteId() + " - " +
                                    mArticle.getCatId() + " count: " + (count + 1));
                        } else {
                            mApp.mMostVisitedWebsiteAndCategory.put(log, 1);
                            Log.e("ffff", "log read " + mArticle.getSiteId() + " - " +
                                    mArticle.getCatId() + " count: 1");
                        }
                        mApp.executorService.submit(new Runnable() {
                            @Override
                            public void run() { Paper.book().write(Constants.KEY_MOST_VISITED_WEB_AND_CATEGORY, mApp.mMostVisitedWebsiteAndCategory);
                            }
                        });
                    }
                }
            }, 5000);
        }

        // The per-type counter grows at once on each call, whatever the source.
        Integer count = mApp.mMostVisitedCategory.get(mArticle.getType());
        if (count != null) {
            mApp.mMostVisitedCategory.put(mArticle.getType(), count + 1);
        } else {
            mApp.mMostVisitedCategory.put(mArticle.getType(), 1);
        }
        mApp.executorService.submit(new Runnable() {
            @Override
            public void run() {
                Paper.book().write(Constants.KEY_MOST_VISITED_CATEGORY, mApp.mMostVisitedCategory);
            }
        });
    }

    private void logViewEvent() {
        boolean fromNotification = mFromNotification;
        int websiteId = -1;
        if (mFromWebsite != null) {
            websiteId = mFromWebsite.getId();
        }

        int eventId = -1;
        boolean fromEvent = mFromEvent;
        if (fromEvent) {
            eventId = mEventId;
        }

        boolean fromRelative = mFromRelative;

    }

    /**
     * Builds a new RelativeNewsAdapter over mRelativeArticles and requests the related items. An
     * article with posttime 0 returns before this, leaving mRelativeAdapter as it was, which is
     * null on the first call, so the footer stays empty until a later parse retries.
     */
    private void loadRelativeArticles() {
        if (mArticle.getPosttime()==0){
            return;
        }
        // A positive subVideo marks a video article. It selects video related items here and a
        // horizontal footer list in the adapter.
        boolean isVideo = false;
        if (mArticle.getSubVideo() > 0) {
            isVideo = true;
        }
        mRelativeAdapter = new RelativeNewsAdapter(this, mRelativeArticles, false, isVideo, -1, true);
        DataLoader.loadRelativeArticles(mArticle.getArticleId(), isVideo, mArticle.getSubVideo(), mArticle.getPosttime(), new OnRelativeArticlesLoadedListener() {
            @Override
            public void onRelativeArticlesLoaded(List<Article> articles) {
                // A null result keeps the old list. Otherwise the contents are swapped in place,
                // the last content row (the footer) is rebound to show them, and sponsored items
                // are inserted.
                if (articles != null) {
                    mRelativeArticles.clear();
                    mRelativeArticles.addAll(articles);
                    mRelativeAdapter.notifyDataSetChanged();
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    }
                    loadTinTaiTro();
                }
            }
        });
    }

    private void loadTinTaiTro() {
        // Sponsored items come only from the list already held by the app; nothing is fetched
        // here.
        if (mApp.mTinTaiTroList != null) {
            addTinTaiTroIntoList(mApp.mTinTaiTroList);
        }
    }


    /**
     * Inserts a placeholder Article carrying each sponsored item at every index from its
     * positionRelative that is below the list's current size. Insertions shift later rows and
     * raise the size as they go. For example, with 5 articles and positions 1 and 3, one item goes
     * to index 1 (size 6), then another to index 3 (size 7). Items with empty positions are
     * skipped.
     */
    private void addTinTaiTroIntoList(List<TinTaiTro> list) {
        if (list == null) return;
        for (TinTaiTro tinTaiTro : list) {
            if (TextUtils.isEmpty(tinTaiTro.getPositionRelative())) {
                continue;
            }
            List<Integer> positions = Util.convertToInteger(tinTaiTro.getPositionRelative());
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                if (mRelativeArticles.size() > position) {
                    Article article = new Article();
                    article.setTinTaiTro(tinTaiTro);
                    mRelativeArticles.add(position, article);
                    mRelativeAdapter.notifyItemInserted(position);
                }
            }
        }
    }

    private void setupBookmarkData() {
        // The icon reflects the stored state when the screen opens.
        mIsBookmarked = DataManager.isArticleBookmarked(mArticle);

        if (mIsBookmarked) {
            mBookmarButton.setImageResource(R.drawable.icon_bookmark_checked);
        } else {
            mBookmarButton.setImageResource(R.drawable.icon_bookmark);
        }
    }


    @OnClick(R.id.button_bookmark)
    void bookmark() {
        // The local flag is flipped instead of being read back from DataManager; the icon and
        // toast follow the flipped value.
        DataManager.bookmarkArticle(mArticle);
        mIsBookmarked = !mIsBookmarked;

        if (mIsBookmarked) {
            mBookmarButton.setImageResource(R.drawable.icon_bookmark_checked);
            Toast.makeText(this, "Đã thêm vào tin đánh dấu", Toast.LENGTH_SHORT).show();
        } else {
            mBookmarButton.setImageResource(R.drawable.icon_bookmark);
            Toast.makeText(this, "Đã bỏ khỏi tin đánh dấu", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.button_font_size)
    void fontSize() {


        onShowPopupWindow(mFontSizeButton);
    }


    /**
     * Opens the main screen and closes this one; the footer's home link uses it.
     */
    void goToMainActivity() {
        Intent goToMain = new Intent(this, MainActivity.class);
        startActivity(goToMain);
        finish();
    }


    /**
     * Shows a popup below view with text size buttons, a brightness bar and a theme switch. Each
     * change takes effect at once and is saved; there is no confirm step.
     */
    public void onShowPopupWindow(View view) {
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popup_window, null);
        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background is set together with outside-touchable so that taps outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        final ImageButton buttonSmallSize = (ImageButton) layout.findViewById(R.id.button_small_size);
        final ImageButton buttonLargeSize = (ImageButton) layout.findViewById(R.id.button_large_size);

        final SeekBar bar = (SeekBar) layout.findViewById(R.id.seekbar_brightness);
        final LabeledSwitch ls = (LabeledSwitch) layout.findViewById(R.id.switch_theme);

        // A click listener is attached only when the button starts enabled. After each tap the
        // opposite button is re-enabled, and this one turns grey once the next step would pass the
        // bound. For example, at 11 sp with a minimum of 10 one tap gives 10 and disables the
        // small button.
        if (defaultFontSize > MIN_TEXT_SIZE) {
            buttonSmallSize.setEnabled(true);
            buttonSmallSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonLargeSize.setEnabled(true);
                    buttonLargeSize.setColorFilter(Color.BLACK);

                    reduceTextSize();

                    if (defaultFontSize > MIN_TEXT_SIZE) {
                        buttonSmallSize.setEnabled(true);
                        buttonSmallSize.setColorFilter(Color.BLACK);
                    } else {
                        buttonSmallSize.setEnabled(false);
                        buttonSmallSize.setColorFilter(Color.GRAY);
                    }
                }
            });
        } else {
            buttonSmallSize.setEnabled(false);
            buttonSmallSize.setColorFilter(Color.GRAY);
        }

        if (defaultFontSize < MAX_TEXT_SIZE) {
            buttonLargeSize.setEnabled(true);
            buttonLargeSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonSmallSize.setEnabled(true);
                    buttonSmallSize.setColorFilter(Color.BLACK);
                    increaseTextSize();

                    if (defaultFontSize < MAX_TEXT_SIZE) {
                        buttonLargeSize.setEnabled(true);
                        buttonLargeSize.setColorFilter(Color.BLACK);
                    } else {
                        buttonLargeSize.setEnabled(false);
                        buttonLargeSize.setColorFilter(Color.GRAY);
                    }


                }
            });
        } else {
            buttonLargeSize.setEnabled(false);
            buttonLargeSize.setColorFilter(Color.GRAY);
        }

        // A stored -1 means no saved value, so the bar keeps the progress its layout sets.
        if (defaultBrightness > -1) {
            bar.setProgress(defaultBrightness);
        }
        // Each progress change applies the brightness and saves both settings.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultBrightness = progress;
                Util.setBrightness(ViewArticleActivity.this, defaultBrightness);
                saveDefaultConfig();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The theme is a static flag in ThemeManager. Switching it recolors this screen's bars and
        // rows, then persists the flag.
        ls.setOn(ThemeManager.IsDark);
        ls.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                ThemeManager.IsDark = isOn;
                updateThemeColor();
                ThemeManager.save();
            }
        });

        popupWindow.showAsDropDown(view);
    }




    /**
     * Recolors the navigation and root backgrounds and the three image buttons, then rebinds all
     * rows, because each bind applies the current theme colors to its views.
     */
    private void updateThemeColor() {
        ThemeManager.updateBackground(mNavLayout);
        ThemeManager.updateBackground(mRootLayout);
        ThemeManager.updateImageButtonTint(mBookmarButton);
        ThemeManager.updateImageButtonTint(mFontSizeButton);
        ThemeManager.updateImageButtonTint(mBackButton);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }






    @Override
    protected void onResume() {
        super.onResume();
        {
            // A theme changed on another screen shows here when the user returns.
            updateThemeColor();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Adds 1 sp with no bound check of its own; the popup's buttons enforce the limits. The rows
     * are rebound to pick up the size, and the value is saved.
     */
    private void increaseTextSize() {
        defaultFontSize += 1;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        saveDefaultConfig();
    }

    /**
     * Removes 1 sp; like increaseTextSize, it relies on the popup for the lower bound.
     */
    private void reduceTextSize() {
        defaultFontSize -= 1;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        saveDefaultConfig();
    }


    /**
     * Adapter for the article rows. An element's own view type (1 header, 3 footer, or an ad or
     * sponsored constant) picks the row kind first; for the remaining elements the HTML tag
     * decides. It keeps the article it was built with, and each reparse creates a new adapter.
     */
    class HtmlContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HtmlContentElement> list;
        private Activity context;
        private Article article;
        private boolean isLoadAd = false;
        private boolean needRefresh = false;

        HtmlContentAdapter(Activity context, List<HtmlContentElement> list, Article article) {
            this.list = list;
            this.context = context;
            this.article = article;
        }

        /**
         * Header type 1 maps to 666666 and footer type 3 maps to 5, keeping them apart from the
         * tag types. Ad and sponsored types pass through unchanged. Tag p gives 1, img 2, tn 6 and
         * em 3 or 1. Any other tag, such as strong, b, i or video, gives 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (list.get(position).getViewType() == 1) return 666666;
            if (list.get(position).getViewType() == AdManager.AD_TYPE_FACEBOOK
                    || list.get(position).getViewType() == AdManager.AD_TYPE_ADMOB
                    || list.get(position).getViewType() == RelativeNewsAdapter.VIEW_TIN_TAI_TRO
                    || list.get(position).getViewType() == AdManager.AD_TYPE_SYSTEM) {
                return list.get(position).getViewType();
            }
            if (list.get(position).getViewType() == 3) return 5;

            if (list.get(position).getTag().equals("p")) {
                return 1;
            } else if (list.get(position).getTag().equals("img")) {
                return 2;
            } else if (list.get(position).getTag().equals("tn")) {
                return 6;
            } else if (list.get(position).getTag().equals("em")) {
                // A caption that does not follow an image or video is shown as italic text
                if (position > 0 && !list.get(position - 1).getTag().equals("img") && !list.get(position - 1).getTag().equals("video")) {
                    // Retagging to "i" makes onBindViewHolder style this row as themed plain text
                    // instead of a centred caption.
                    list.get(position).setTag("i");
                    return 1;
                } else {
                    return 3;
                }
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 666666) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_article_header, parent, false);
                return new MyHeaderHolder(view);
            } else if (viewType == RelativeNewsAdapter.VIEW_TIN_TAI_TRO) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_article_tai_tro_middle, parent, false);
                return new TinTaiTroViewHolder(view);
            } else if (viewType == AdManager.AD_TYPE_ADMOB) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit_admob, parent, false);
                return new AdmobAdHolder(view);

            } else if (viewType == AdManager.AD_TYPE_FACEBOOK) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit_facebook, parent, false);
                return new FacebookAdHolder(view);
            } else if (viewType == AdManager.AD_TYPE_SYSTEM) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit_system, parent, false);
                return new SystemAdHolder(view);
            } else if (viewType == 5) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_detail_article, parent, false);
                return new FooterHolder(view);
            } else {
                if (viewType == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_html_content, parent, false);
                } else if (viewType == 1) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_html_content_p, parent, false);
                } else if (viewType == 2) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_html_content_img, parent, false);
                } else if (viewType == 3) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_html_content_em, parent, false);
                } else if (viewType == 6) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_html_content_table, parent, false);
                } else {
                    view = null;
                }
                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final HtmlContentElement item = list.get(position);
            if (item.getViewType() == 1) {
                final MyHeaderHolder holder = (MyHeaderHolder) viewHolder;
                holder.bindView();
            } else if (item.getViewType() == AdManager.AD_TYPE_ADMOB) {
                AdmobAdHolder admobAdHolder = (AdmobAdHolder) viewHolder;
                admobAdHolder.bindView(context, item);
            } else if (item.getViewType() == AdManager.AD_TYPE_FACEBOOK) {
                FacebookAdHolder facebookAdHolder = (FacebookAdHolder) viewHolder;
                facebookAdHolder.bindView(context, item, this);

            } else if (item.getViewType() == AdManager.AD_TYPE_SYSTEM) {

                SystemAdHolder systemAdHolder = (SystemAdHolder) viewHolder;
                systemAdHolder.bindView(context);
            } else if (item.getViewType() == RelativeNewsAdapter.VIEW_TIN_TAI_TRO) {
                TinTaiTroViewHolder tinTaiTroViewHolder = (TinTaiTroViewHolder) viewHolder;
                tinTaiTroViewHolder.bindView(context, item.getTinTaiTro(), "tingiuabai");
            } else if (item.getViewType() == 69) {
                final FooterMenuHolder holder = (FooterMenuHolder) viewHolder;
                holder.buttonXemBaiGoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.openWebview(context, article.getUrl());
                    }
                });
                holder.buttonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.shareTextUrl(context, article.getDocbaourl());
                    }
                });

                // An article already in mLikeArticles shows the thank-you text with the answer
                // buttons hidden.
                if (mApp.mLikeArticles.contains(article.getArticleId())) {
                    holder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp ý!");
                    holder.mAnswerLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.mYesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataLoader.likeArticle(article);
                            holder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp ý!");
                            holder.mAnswerLayout.setVisibility(View.INVISIBLE);
                            mApp.likeArticle(article);
                        }
                    });
                    holder.mNoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp ý!");
                            holder.mAnswerLayout.setVisibility(View.INVISIBLE);
                        }
                    });

                }
            } else if (item.getViewType() == 3) {
                final FooterHolder holder = (FooterHolder) viewHolder;
                // Nothing is bound while mRelativeAdapter is null, that is, while the article's
                // posttime is still 0.
                if (mRelativeAdapter == null) return;
                // A footer that already has an adapter is only refreshed, and its divider is
                // swapped for the current theme. Binding then returns, skipping the label updates
                // further down.
                if (holder.bottomNews.getAdapter() != null) {
                    holder.bottomNews.getAdapter().notifyDataSetChanged();

                    if (holder.bottomNews.getItemDecorationCount() > 0) {
                        DividerItemDecoration itemDecoration = (DividerItemDecoration) holder.bottomNews.getItemDecorationAt(0);
                        if (!ThemeManager.IsDark) {
                            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                        } else {
                            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                        }
                    }
                    return;
                } else {

                    holder.bottomNews.setAdapter(mRelativeAdapter);
                    // Video articles scroll related items sideways. Other articles use a vertical
                    // manager with scrolling turned off, so the outer article list scrolls them.
                    if (mArticle.getSubVideo() > 0) {
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.bottomNews.setLayoutManager(manager);

                    } else {
                        LinearLayoutManager manager = new LinearLayoutManager(context) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        holder.bottomNews.setLayoutManager(manager);
                        holder.bottomNews.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));

                        DividerItemDecoration itemDecoration = (DividerItemDecoration) holder.bottomNews.getItemDecorationAt(0);
                        if (!ThemeManager.IsDark) {
                            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                        } else {
                            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                        }

                    }

                    holder.mVeTrangChuText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToMainActivity();
                        }
                    });
                }


                // The label reads "Tin Video khác" for video articles; when the screen was opened
                // from an event it reads the event text instead.
                ThemeManager.updateBackground(holder.divider);
                ThemeManager.updateTextColor(holder.mTinCungMucText);
                if (mArticle.getSubVideo() > 0) {
                    holder.mTinCungMucText.setText("Tin Video khác");
                }
                if (mFromEvent) {
                    holder.mTinCungMucText.setText("Tin trong sự kiện");
                }

            } else {
                final MyViewHolder holder = (MyViewHolder) viewHolder;
                // The text view starts hidden with the current theme color, start gravity and
                // defaultFontSize; the cases below show only what their tag needs.
                if (holder.mTextView != null) {
                    ThemeManager.updateTextColor(holder.mTextView);
                    holder.mTextView.setVisibility(View.GONE);
                    holder.mTextView.setGravity(Gravity.START);
                    holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultFontSize);
                }
                if (holder.mPlayView != null) {
                    holder.mPlayView.setVisibility(View.GONE);
                }
                if (holder.mImageView != null) {
                    holder.mImageView.setVisibility(View.GONE);
                    // The tag links the image view to this element so that a thumbnail arriving
                    // later is applied only if the view still shows it.
                    holder.mImageView.setTag(item);
                }


                // p uses the normal font and strong or b the medium font. i and tn also get a
                // themed background. em is centred at 80% size. img and video use the image view.
                // Any other tag leaves every view hidden.
                switch (item.getTag()) {

                    case "p":
                        holder.mTextView.setVisibility(View.VISIBLE);
                        holder.mTextView.setTypeface(typefaceNormal);
                        holder.mTextView.setText(item.getContent());
                        break;

                    case "strong":
                    case "b":
                        holder.mTextView.setVisibility(View.VISIBLE);
                        holder.mTextView.setTypeface(typefaceMedium);
                        holder.mTextView.setText(item.getContent());
                        break;

                    case "i":
                    case "tn":
                        ThemeManager.updateBackground(holder.mTextView);
                        holder.mTextView.setVisibility(View.VISIBLE);
                        holder.mTextView.setTypeface(typefaceNormal);
                        holder.mTextView.setText(item.getContent());
                        break;

                    case "em":
                        holder.mTextView.setVisibility(View.VISIBLE);
                        holder.mTextView.setTypeface(typefaceNormal);
                        holder.mTextView.setText(item.getContent());
                        // At 18 sp this gives (int) 14.4 = 14 sp.
                        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (defaultFontSize * 0.8f));
                        holder.mTextView.setGravity(Gravity.CENTER);
                        break;

                    case "img":
                        holder.mImageView.setVisibility(View.VISIBLE);

                        ImageLoader.loadImageOriginalSize(context, item.getContent(), holder.mImageView);
                        // A tap opens the full-screen viewer with this image's url and the
                        // article.
                        holder.mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, FullScreenImageActivity.class);
                                intent.putExtra("url", item.getContent());
                                intent.putExtra("article", article);
                                context.startActivity(intent);
                            }
                        });

                        break;

                    case "video":
                        holder.mTextView.setVisibility(View.GONE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mImageView.setBackgroundColor(Color.BLACK);
                        holder.mPlayView.setVisibility(View.VISIBLE);
                        // Video type 0 holds a direct url: its thumbnail is extracted once and
                        // kept on the element, and a tap plays it. Type 1 holds a script index:
                        // the cover image is shown, and a tap first resolves the url.
                        if (item.getVideoType() == 0) {
                            if (item.getThumbnailBitmap() == null) {
                                loadThumbnailVideo(item, holder.mImageView, item.getContent(), article.getUrl());
                            } else {
                                holder.mImageView.setImageBitmap(item.getThumbnailBitmap());
                            }
                            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playVideo(item.getContent());
                                }
                            });
                        } else {

                            ImageLoader.loadImage(context, article.getCoverUrl(), holder.mImageView);
                            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onClickPlayVideo(item, holder);
                                }
                            });
                        }
                        break;
                }
            }
        }


        /**
         * Plays the content directly when it is an http or https url. Otherwise the content is the
         * index into scriptList written by parseNativeContent. That script url is fetched as text,
         * and the response is used as the video url. It is then stored on the element as type 0,
         * so later taps and binds take the direct path. Empty content, an index of -1 or an empty
         * scriptList returns without a request.
         */
        private void onClickPlayVideo(final HtmlContentElement item, final MyViewHolder holder) {
            if (item.getContent().isEmpty()) return;
            if (item.getContent().startsWith("http://") || item.getContent().startsWith("https://")) {
                playVideo(item.getContent());
            } else {
                // The content holds the index of the script that resolves the video url
                holder.mImageView.setEnabled(false);
                int position = tryParseInt(item.getContent());
                if (position == -1) {
                    return;
                }
                if (scriptList.size() == 0) {
                    return;
                }
                AndroidNetworking.get(scriptList.get(position))
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                holder.mImageView.setEnabled(true);
                                item.setVideoType(0);

                                item.setContent(response);
                                playVideo(response);
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onError(ANError anError) {
                                holder.mImageView.setEnabled(true);

                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holder for the tag-based rows; any of its three views is null when the inflated layout
         * has no such id.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView mTextView;
            private ImageView mImageView;
            private ImageView mPlayView;


            MyViewHolder(View view) {
                super(view);
                this.mTextView = (TextView) view.findViewById(R.id.text);
                this.mImageView = (ImageView) view.findViewById(R.id.image);
                this.mPlayView = (ImageView) view.findViewById(R.id.image_play);

            }
        }

        class MyHeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView title;
            @BindView(R.id.text_website)
            TextView site;
            @BindView(R.id.text_time)
            TextView time;
            @BindView(R.id.text_divider)
            TextView dividerText;
            @BindView(R.id.text_description)
            TextView description;
            @BindView(R.id.image_website_icon)
            ImageView websiteIconImage;

            MyHeaderHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Sizes follow defaultFontSize: at 18 sp the title gets (int) 27.9 = 27 sp and the
             * description (int) 19.8 = 19 sp.
             */
            public void bindView() {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (defaultFontSize * 1.55f));
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (defaultFontSize * 1.1f));


                if (article.getTitle() != null) {
                    // fromHtml decodes markup and entities in the title, and toString drops any
                    // styling, leaving plain text.
                    title.setText(Html.fromHtml(article.getTitle().trim()).toString());
                }
                ThemeManager.updateTextColor(title);
                ThemeManager.updateTextColor(dividerText);

                time.setText(Util.diffTime(article.getPosttime()));
                ThemeManager.updateTextColor(time);

                // Tapping the icon or site name goes back when the screen was opened from this
                // same website's list; otherwise it opens that website's list.
                Website website = DataLoader.getWebsiteMap().get(article.getSiteId());
                if (website != null) {
                    site.setText(website.getName());
                    ImageLoader.loadImageForce(context, website.getIconUrl(), websiteIconImage);
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mFromWebsite != null && article.getSiteId() == mFromWebsite.getId()) {
                                onBackPressed();
                            } else {
                                Intent webIntent = new Intent(context, NewsByWebsiteActivity.class);
                                webIntent.putExtra("website", website);
                                startActivity(webIntent);
                            }
                        }
                    };
                    websiteIconImage.setOnClickListener(onClickListener);
                    site.setOnClickListener(onClickListener);
                    ThemeManager.updateTextColor(site);
                } else {
                    // An unknown site id shows the app name and hides the icon.
                    site.setText(getResources().getString(R.string.app_name));
                    websiteIconImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(article.getDesc())) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(article.getDesc().trim());
                    ThemeManager.updateTextColor(description);
                } else {
                    description.setVisibility(View.GONE);
                }
            }


        }

        class FooterMenuHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.button_xem_bai_bao_goc)
            Button buttonXemBaiGoc;
            @BindView(R.id.button_share)
            Button buttonShare;
            @BindView(R.id.text_label_co_huu_ich)
            TextView mLabelHuuIchText;
            @BindView(R.id.layout_answer)
            View mAnswerLayout;
            @BindView(R.id.button_answer_yes)
            Button mYesButton;
            @BindView(R.id.button_answer_no)
            Button mNoButton;

            FooterMenuHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class FooterHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.relativeNews)
            RecyclerView bottomNews;
            @BindView(R.id.relativeNewsWrapper)
            LinearLayout relativeNewsWrapper;
            @BindView(R.id.footerLayout)
            LinearLayout footerLayout;

            @BindView(R.id.divider)
            View divider;
            @BindView(R.id.text_label_tin_cung_muc)
            TextView mTinCungMucText;
            @BindView(R.id.text_ve_trang_chu)
            TextView mVeTrangChuText;

            FooterHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    private void playVideo(String url) {
        // The check covers calls from network callbacks that arrive after the screen has started
        // closing. The original article url is passed along with the video url.
        if (isFinishing()) return;
        Intent intent = new Intent(ViewArticleActivity.this, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("bai_goc_url", mArticle.getUrl());
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // When opened from a notification, back opens the main screen instead. CLEAR_TOP with
        // SINGLE_TOP reuses a main screen already in the task and removes the screens above it.
        if (!mFromNotification) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Rebuilds the rows from mArticle's content and installs a new adapter on each call. The order
     * is header, body blocks, then a middle ad or sponsored item, an end ad when online, and the
     * footer last. API videos are then resolved in the background, the related list is retried if
     * it was skipped, and first-time logging runs.
     */
    private void parseNativeContent() {
        Document doc = Jsoup.parse(mArticle.getContent());
        List<HtmlContentElement> mHtmlContentList;

        mHtmlContentList = new ArrayList<>();

        HtmlContentElement element = new HtmlContentElement();
        element.setViewType(1);
        mHtmlContentList.add(element);

        // The adapter is attached before the list is filled; the notifyDataSetChanged call at the
        // end shows the full content.
        mAdapter = new HtmlContentAdapter(this, mHtmlContentList, mArticle);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setItemViewCacheSize(30);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Both lists are reset so API video indexes restart at 0, matching videoId below.
        if (scriptList != null) {
            scriptList.clear();
        } else {
            scriptList = new ArrayList<>();
        }

        if (urlsVideo != null) {
            urlsVideo.clear();
        } else {
            urlsVideo = new ArrayList<>();
        }

        if (doc == null) return;
        // Jsoup.parse wraps the content in html with head and body, so child 0 is html and its
        // child 1 is body. The blocks are the direct children of body.
        final Elements children = doc.children().get(0).children().get(1).children();
        Element child;
        // Replace wrapper elements by the video or image they contain
        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);

            // Only the entry in this list is replaced, not the document. A div with a video
            // becomes its first video. Any block containing an img, including an img itself,
            // becomes its first img. The image check runs second, so a block holding both ends up
            // as its image.
            if (child.tagName().equals("div") && child.getElementsByTag("video").size() > 0) {
                children.remove(i);
                children.add(i, child.getElementsByTag("video").first());
            }

            if (child.getElementsByTag("img").size() > 0) {
                children.remove(i);
                children.add(i, child.getElementsByTag("img").first());
            }
        }


        List<ImageInArticle> listImages = new ArrayList<>();
        HtmlContentElement htmlElement;
        final List<HtmlContentElement> listOfVideoApi = new ArrayList<>();
        // Each API video stores the current videoId as its content. scriptList and listOfVideoApi
        // gain an entry at the same moment, so that number is its index in both.
        int videoId = 0;
        for (int i = 0; i < children.size(); i++) {
            Element block = children.get(i);
            htmlElement = new HtmlContentElement();
            htmlElement.setTag(block.tagName());
            if (block.tagName().equals("img")) {
                String url = block.attr("src");
                // For "a.jpg?src_origin=b.jpg" the content becomes "a.jpg" and the backup "b.jpg";
                // 12 is the length of the marker.
                if (url.contains("?src_origin=")) {
                    int startBackup = url.indexOf("?src_origin=");
                    htmlElement.setBackupContent(url.substring(startBackup + 12, url.length()));
                    htmlElement.setContent(url.substring(0, startBackup));
                } else {
                    htmlElement.setContent(url);
                }

                // The image list keeps the full src, and takes as caption the text of an em block
                // that directly follows.
                ImageInArticle image = new ImageInArticle(block.attr("src"));

                if (i + 1 < children.size() && children.get(i + 1).tagName().equals("em")) {
                    image.setText(children.get(i + 1).text());
                }
                listImages.add(image);
                mHtmlContentList.add(htmlElement);

            } else if (block.select("video").size() > 0) {
                if (block.select("video") != null) {
                    // Only the first matching video of the block is used
                    for (Element c : block.select("video")) {
                        // Only videos whose id starts with db247_vid count. db24h_src gives a
                        // direct url (type 0), and db24h_api gives a script to resolve later (type
                        // 1). A video block with no such video adds no row, and its text is not
                        // used either.
                        if (c.hasAttr("id") && c.attr("id").startsWith("db247_vid")) {

                            if (c.hasAttr("db24h_src")) {
                                String url = c.attr("db24h_src");
                                htmlElement.setContent(url);
                                htmlElement.setVideoType(0);
                                urlsVideo.add(url);
                            } else if (c.hasAttr("db24h_api")) {
                                String api = c.attr("db24h_api");
                                htmlElement.setVideoType(1);
                                htmlElement.setContent(String.valueOf(videoId++));
                                listOfVideoApi.add(htmlElement);
                                scriptList.add(api);
                            }
                            mHtmlContentList.add(htmlElement);
                            break;
                        }
                    }
                }

            } else if (!TextUtils.isEmpty(block.text())) {
                // Other blocks keep their own tag and become a text row when they have text;
                // blocks without text are dropped.
                htmlElement.setContent(block.text());

                mHtmlContentList.add(htmlElement);
            }
        }

        // The first sponsored item's positionRelative is read here as a percentage. It is shown
        // when that value is at least 10 and a draw from 0 to 99 does not exceed it, e.g. 30 lets
        // 31 of 100 draws through. A value that doesn't parse gives -1 and is never shown.
        boolean showTinTaiTro = false;
        if (mApp.mTinTaiTroList != null && mApp.mTinTaiTroList.size() > 0) {
            String positions = mApp.mTinTaiTroList.get(0).getPositionRelative();
            if (!TextUtils.isEmpty(positions)) {
                int percent = tryParseInt(positions);
                Random random = new Random();
                if (percent >= 10 && random.nextInt(100) <= percent) {
                    showTinTaiTro = true;
                }
            }
        }
        addAdInMiddleArticle(mHtmlContentList, showTinTaiTro);



        // The closing ad is added only with a connection; its type comes from Util.
        if (Util.isConnect(this)) {
            int adType = Util.getTypeAd(ViewArticleActivity.this, true);
            HtmlContentElement adElement = new HtmlContentElement();
            adElement.setViewType(adType);
            Util.setAdBasedOnTypeInDetailView(this, adType, adElement);
            mHtmlContentList.add(adElement);
        }
        // The collected images with captions are stored on the article, which the image tap passes
        // to the full-screen viewer.
        mArticle.setListimage(listImages);
        HtmlContentElement footer = new HtmlContentElement();
        footer.setViewType(3);
        mHtmlContentList.add(footer);
        mAdapter.notifyDataSetChanged();

        // Each API script is fetched once. A non-empty response becomes that element's direct url
        // (type 0), and all rows are rebound. An empty response or an error leaves the row on the
        // cover path, to be resolved on tap.
        if (listOfVideoApi.size() > 0) {
            for (int index = 0; index < scriptList.size(); index++) {
                final int finalIndex = index;
                AndroidNetworking.get(scriptList.get(index))
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (TextUtils.isEmpty(response)) return;
                                if (listOfVideoApi.size() > finalIndex) {
                                    listOfVideoApi.get(finalIndex).setContent(response);
                                    listOfVideoApi.get(finalIndex).setVideoType(0);
                                    urlsVideo.add(response);
                                }

                                if (mAdapter != null && mAdapter.getItemCount() > finalIndex) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });
            }
        }

        // Retries the related request skipped earlier for a posttime of 0, now that a fetched
        // article may have one.
        if (mRelativeAdapter == null) loadRelativeArticles();


        // mLogged keeps the read from being counted again when a refresh reparses the same screen.
        if(!mLogged) {
            DataManager.readArticle(mArticle);
            mLogged = true;
            logViewEvent();
            logReadCategory();
            registerTopicBasedOnCategory();
        }
    }

    /**
     * Inserts one mid-article ad or sponsored item when online and the list has more than 12 rows.
     * Index 0 is the header, so index 6 is the sixth block. If that block is an img or video
     * followed by an em caption, the insert goes to 8, after the caption; otherwise it goes to 7.
     */
    private void addAdInMiddleArticle(List<HtmlContentElement> mHtmlContentList, boolean showTinTaiTro) {
        if (Util.isConnect(ViewArticleActivity.this) && mHtmlContentList.size() > 12) {
            int adType = Util.getTypeAd(ViewArticleActivity.this, true);
            // Keep an image or video together with its caption
            if ((mHtmlContentList.get(6).getTag().equals("img") || mHtmlContentList.get(6).getTag().equals("video")) && mHtmlContentList.get(7).getTag().equals("em")) {
                HtmlContentElement element = new HtmlContentElement();
                if (showTinTaiTro) {
                    if (mApp.mTinTaiTroList != null && mApp.mTinTaiTroList.size() > 0) {
                        element.setViewType(RelativeNewsAdapter.VIEW_TIN_TAI_TRO);
                        element.setTinTaiTro(mApp.mTinTaiTroList.get(0));
                    }
                } else {
                    element.setViewType(adType);
                    Util.setAdBasedOnTypeInDetailView(ViewArticleActivity.this, adType, element);
                }
                mHtmlContentList.add(8, element);
            } else {
                HtmlContentElement element = new HtmlContentElement();
                if (showTinTaiTro) {
                    if (mApp.mTinTaiTroList != null && mApp.mTinTaiTroList.size() > 0) {
                        element.setViewType(RelativeNewsAdapter.VIEW_TIN_TAI_TRO);
                        element.setTinTaiTro(mApp.mTinTaiTroList.get(0));
                    }
                } else {
                    element.setViewType(adType);
                    Util.setAdBasedOnTypeInDetailView(ViewArticleActivity.this, adType, element);
                }
                mHtmlContentList.add(7, element);
            }
        }
    }

    /**
     * Returns -1 for empty or non-numeric text, e.g. "abc" gives -1 and "30" gives 30; callers
     * treat -1 as no value.
     */
    private int tryParseInt(String positions) {
        if (TextUtils.isEmpty(positions)) return -1;
        try {
            return Integer.parseInt(positions);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Extracts a frame off the main thread and posts it only while the screen is open, to the
     * view only while it still shows the item. Any failure is caught and leaves the black
     * background.
     */
    private void loadThumbnailVideo(final HtmlContentElement item, final ImageView mImageView, final String url, final String referer) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Util.retriveVideoFrameFromVideo(ViewArticleActivity.this, url, referer, false);
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mImageView.getTag() == item) {
                                    mImageView.setImageBitmap(bitmap);
                                }
                                // The bitmap is kept on the element even when the view has moved
                                // on, so the next bind of this item shows it without another
                                // extraction.
                                item.setThumbnailBitmap(bitmap);
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }


    /**
     * Reads the saved text size, with 18 sp, or 27 sp on tablets, when none is stored, and the
     * saved brightness, with -1 when none is stored. The brightness is applied at once.
     */
    private void loadDefaultConfig() {
        float scaleFactor = 1f;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            scaleFactor = 1.5f;
        }
        defaultFontSize = Paper.book().read(KEY_TEXT_SIZE, 18f * scaleFactor);
        defaultBrightness = Paper.book().read(KEY_BRIGHTNESS, -1);
        Util.setBrightness(this, defaultBrightness);
    }

    /**
     * Both values are written on every change, whichever one changed.
     */
    private void saveDefaultConfig() {
        Paper.book().write(KEY_TEXT_SIZE, defaultFontSize);
        Paper.book().write(KEY_BRIGHTNESS, defaultBrightness);
    }

}
