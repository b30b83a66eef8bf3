/*
 * A shared base screen that the app's other activities extend. On create it keeps the application
 * object and the analytics instance, and it loads the website list if none is held yet. Between
 * onStart and onStop it is registered on the default EventBus, so push events for an article or a
 * link open a single non-cancelable dialog. A key already recorded in the application's
 * mPushArticles is skipped. It also sizes and fills a banner-ad frame, picks a forecast list for a
 * weather adapter by tab position, and ranks categories for topic subscription.
 */
package com.fenrilor.docbao24h;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilor.docbao24h.ad.adinapp.AdIHandle;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.OnPushArticleEvent;
import com.fenrilor.docbao24h.model.OnPushLinkEvent;
import com.fenrilor.docbao24h.tienich.weather.adapter.WeatherRecyclerAdapter;
import com.fenrilor.docbao24h.tienich.weather.models.Weather;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    protected MyApplication mApp;
    AdView adView;
    public String recentCity = "";
    /**
     * Three forecast lists read by getAdapter: today for position 0, tomorrow for position 1 and
     * the full list for any other position.
     */
    public List<Weather> longTermWeather = new ArrayList<>();
    public List<Weather> longTermTodayWeather = new ArrayList<>();
    public List<Weather> longTermTomorrowWeather = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The one push dialog this screen owns; a newer push dismisses it before replacing it, and
     * onDestroy dismisses it.
     */
    private Dialog mPushDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (MyApplication) getApplication();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The website list is loaded only when DataLoader holds none, so later screens reuse the
        // list loaded by an earlier one.
        if (DataLoader.getAllWebsites() == null) {
            DataLoader.loadAllWebsites(this);
        }
    }

    /**
     * Screens whose layout has no layout_banner_ad frame get no banner; without a connection the
     * frame is hidden instead of left empty.
     */
    protected void loadBannerAd() {
        FrameLayout frame = findViewById(R.id.layout_banner_ad);
        if (frame == null) {
            return;
        }
        if (!Util.isConnect(this)) {
            frame.setVisibility(View.GONE);
            return;
        }
        // A visible frame that already has a child counts as loaded, so calling this again does
        // not request a second ad into it.
        if (frame.getVisibility() == View.VISIBLE && frame.getChildCount() >= 1) {
            return;
        }
        frame.setVisibility(View.VISIBLE);
        AdSize adSize = getAdSize();
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // The frame's height is set to the adaptive banner's pixel height before loading, so the
        // layout reserves the ad's space in advance.
        params.height = adSize.getHeightInPixels(this);
        frame.setLayoutParams(params);
        loadAdmobBannerAd(frame);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The push dialog can't be cancelled, so it is closed with its screen.
        if (mPushDialog != null) {
            mPushDialog.dismiss();
        }
        super.onDestroy();
    }

    protected AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take a width in dp, so pixels are divided by density and truncated; for
        // example 1080 px at density 2.625 gives 411.43, stored as 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Sorts the keys of mApp.mMostVisitedCategory by their visit counts, highest first, and
     * subscribes to the first three. For example, counts {5:10, 9:8, 7:3, 2:1} give the list [5,
     * 9, 7]. With fewer than three categories all of them are passed, and an empty map passes an
     * empty list.
     */
    protected void registerTopicBasedOnCategory() {
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer num1, Integer num2) {
                // The comparator never returns 0, so categories with equal counts are each kept as
                // their own entry rather than merged. A tie returns 1, placing the newly inserted
                // key after the one it is compared with.
                if (mApp.mMostVisitedCategory.get(num1) > mApp.mMostVisitedCategory.get(num2)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };
        TreeMap<Integer, Integer> map = new TreeMap<>(comparator);
        map.putAll(mApp.mMostVisitedCategory);
        List<Integer> list = new ArrayList<>();
        Set<Integer> set = map.keySet();
        Object[] arr = set.toArray();
        for (int i = 0; i < set.size(); i++) {
            list.add((int) arr[i]);
            if (list.size() == 3) break;
        }
        mApp.subscribeTopic(list);
    }

    /**
     * EventBus calls this on the main thread, and only while the screen is between onStart and
     * onStop; an event with no article is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnPushArticleEvent event) {
        Article article = event.getArticle();
        if (article == null) {
            return;
        }
        showPushDialog(article);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnPushLinkEvent event) {
        showPushDialog(event.getTitle(), event.getUrl());
    }

    /**
     * Each call builds a new adapter over one of the shared lists, so the adapter shows whatever
     * those lists hold when it binds.
     */
    public WeatherRecyclerAdapter getAdapter(int position) {
        WeatherRecyclerAdapter adapter;
        if (position == 0) { //today
            adapter = new WeatherRecyclerAdapter(this, longTermTodayWeather);
        } else if (position == 1) { //tomorrow
            adapter = new WeatherRecyclerAdapter(this, longTermTomorrowWeather);
        } else {
            adapter = new WeatherRecyclerAdapter(this, longTermWeather);
        }
        return adapter;
    }

    /**
     * Writes the current time in milliseconds under "lastUpdate" with a blocking commit and
     * returns that same instant. It is static, so callers that hold only the preferences can use
     * it.
     */
    public static long saveLastUpdateTime(SharedPreferences prefs) {
        Calendar calendar = Calendar.getInstance();
        prefs.edit().putLong("lastUpdate", calendar.getTimeInMillis()).commit();
        return calendar.getTimeInMillis();
    }

    private void showPushDialog(Article article) {
        //ignore if it's in cache
        if (article == null) {
            return;
        }
        // Splash screens never show push dialogs.
        if (this instanceof SplashActivity) {
            return;
        }
        // The article id is recorded before any view work is done. The same article is therefore
        // not offered again, even when this screen is finishing and skips show.
        if (mApp.mPushArticles.contains(article.getArticleId())) {
            return;
        }
        mApp.mPushArticles.add(article.getArticleId());
        // Only one push dialog is kept per screen, so the previous one is closed before a new one
        // takes the field.
        if (mPushDialog != null) {
            mPushDialog.dismiss();
        }
        mPushDialog = new Dialog(this);
        mPushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mPushDialog.getWindow() != null) {
            mPushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPushDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = mPushDialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            mPushDialog.getWindow().setAttributes(lp);
        }
        mPushDialog.setContentView(R.layout.dialog_push_article);
        // Back presses and outside touches do not close the dialog, so it goes away only through
        // its two buttons or onDestroy.
        mPushDialog.setCancelable(false);
        mPushDialog.setCanceledOnTouchOutside(false);
        TextView headerText = mPushDialog.findViewById(R.id.text_header);
        TextView titleText = mPushDialog.findViewById(R.id.text_title);
        ImageView coverImage = mPushDialog.findViewById(R.id.image_cover);
        Button cancelButton = mPushDialog.findViewById(R.id.button_cancel);
        Button viewButton = mPushDialog.findViewById(R.id.button_ok);
        ThemeManager.updateBackground(mPushDialog.findViewById(R.id.layout_root));
        ThemeManager.updateTextColor(titleText);
        ThemeManager.updateBackground(headerText);
        //update ui
        titleText.setText(article.getTitle());
        ImageLoader.loadImage(this, article.getCoverUrl(), coverImage);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPushDialog.dismiss();
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPushDialog.dismiss();
                // The dialog is dismissed first, then the article opens with the same arguments
                // that the bookmark list uses for a row tap.
                Util.viewArticle(BaseActivity.this, article, false, null, -1);
            }
        });
        // A dialog is not shown on a finishing activity.
        if (!isFinishing()) {
            mPushDialog.show();
        }
    }

    /**
     * Link pushes share the mPushArticles set with article pushes, keyed by URL instead of article
     * id; an empty or null URL shows nothing.
     */
    private void showPushDialog(String title, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this instanceof SplashActivity) {
            return;
        }
        if (mApp.mPushArticles.contains(url)) {
            return;
        }
        mApp.mPushArticles.add(url);
        if (mPushDialog != null) {
            mPushDialog.dismiss();
        }
        mPushDialog = new Dialog(this);
        mPushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mPushDialog.getWindow() != null) {
            mPushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPushDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = mPushDialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            mPushDialog.getWindow().setAttributes(lp);
        }
        mPushDialog.setContentView(R.layout.dialog_push_article);
        mPushDialog.setCancelable(false);
        mPushDialog.setCanceledOnTouchOutside(false);
        TextView headerText = mPushDialog.findViewById(R.id.text_header);
        TextView titleText = mPushDialog.findViewById(R.id.text_title);
        ImageView coverImage = mPushDialog.findViewById(R.id.image_cover);
        Button cancelButton = mPushDialog.findViewById(R.id.button_cancel);
        Button viewButton = mPushDialog.findViewById(R.id.button_ok);
        ThemeManager.updateBackground(mPushDialog.findViewById(R.id.layout_root));
        ThemeManager.updateTextColor(titleText);
        ThemeManager.updateBackground(headerText);
        //update ui
        titleText.setText(title);
        // A link has no cover image, so the image view is hidden and the dialog shows only the
        // title.
        coverImage.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPushDialog.dismiss();
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPushDialog.dismiss();
                // The link opens in WebViewActivity via openWebviewWithAds.
                WebViewActivity.openWebviewWithAds(BaseActivity.this, url);
            }
        });
        if (!isFinishing()) {
            mPushDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on every
        // view this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, so only started
        // screens receive push events through the two onMessageEvent methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The shared AdIHandle is given the frame as its parent before showBanner is called, so the
     * banner has somewhere to attach.
     */
    private void loadAdmobBannerAd(FrameLayout frame) {
        AdIHandle adIHandle = AdIHandle.getInstance();
        adIHandle.setParentBanner(frame);
        adIHandle.showBanner(this, 0);
    }
}
