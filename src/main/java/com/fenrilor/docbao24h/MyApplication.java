/*
 * Holds process-wide state and startup for the app. onCreate initialises AppManager, Paper
 * storage, networking, crash reporting and the default font, then calls setup. setup restores
 * stored preferences and collections from Paper and loads the article cache. Other components read
 * and write the public fields as shared mutable state. saveData writes the excluded website ids
 * back to Paper and likeArticle writes the liked articles. fetchFirebaseConfig and loadConfig
 * refresh settings asynchronously and store the results in fields when their callbacks arrive.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.crashlytics.android.Crashlytics;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.data.CacheManager;
import com.fenrilor.docbao24h.model.AllCity;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.model.config.Config;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {

    public AdManager mAdManager;

    /**
     * This default is replaced in setup by the stored "load_image_3g" value, which itself defaults
     * to true.
     */
    public boolean loadImageOn3G = true;

    public Config mAppConfig = new Config();

    public HashSet<Integer> mExcludeWebsiteId = new HashSet<>();

    public HashMap<Integer, String> mPushTopic;

    /**
     * Starts true, but setup overwrites it with the stored value, whose default is false, so a
     * fresh install ends up with false.
     */
    public boolean IsLayoutLarge = true;

    public int countingRead;

    public boolean mChangeCategoryOrder;

    public HashSet<String> mPushArticles = new HashSet<>();
    public HashSet<String> mLikeArticles = new HashSet<>();

    public HashMap<Integer, Integer> mMostVisitedCategory = new HashMap<>();

    /**
     * Visit counts keyed by ReadLog; as HashMap keys, ReadLog's equals and hashCode decide which
     * visits share a count.
     */
    public HashMap<ReadLog, Integer> mMostVisitedWebsiteAndCategory = new HashMap<>();

    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * Starts null, so readers must handle the case where nothing has been assigned yet.
     */
    public List<TinTaiTro> mTinTaiTroList = null;

    public AllCity mAllCity = null;

    public boolean showAsiad = false;

    public boolean showBannerAdViewArticle = true;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        new AppManager().init(this);
        // Paper must be initialised before setup reads Paper.book(), which is why setup runs last
        // in onCreate.
        Paper.init(getApplicationContext());

        AndroidNetworking.initialize(getApplicationContext());

        Fabric.with(this, new Crashlytics());

        // The Calligraphy interceptor gives text views the default font unless they set their own
        // fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SF-UI-Text-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setup();
    }

    /**
     * Calling this again rebuilds AdManager and replaces the collections with their stored copies,
     * which drops any in-memory changes not yet written.
     */
    public void setup () {
        mAdManager = new AdManager(MyApplication.this);

        ThemeManager.init();
        loadImageOn3G = Paper.book().read("load_image_3g", true);

        // Each read falls back to an empty collection or the given default when the key has never
        // been written.
        mExcludeWebsiteId = Paper.book().read("exclude_website", new HashSet<Integer>());
        Log.d("AppDebug", "mExcludeWebsiteId:" + mExcludeWebsiteId);
        mMostVisitedCategory = Paper.book().read(Constants.KEY_MOST_VISITED_CATEGORY, new HashMap<Integer, Integer>());
        mMostVisitedWebsiteAndCategory = Paper.book().read(Constants.KEY_MOST_VISITED_WEB_AND_CATEGORY, new HashMap<ReadLog, Integer>());
        mLikeArticles = Paper.book().read(Constants.KEY_LIKE_ARTICLES, new HashSet<String>());

        IsLayoutLarge = Paper.book().read(Constants.KEY_LAYOUT_LARGE, false);

        countingRead = 0;

        CacheManager.loadCacheArticles();
    }

    /**
     * Creates the manager on first use if setup has not yet assigned it.
     */
    public AdManager getAdManager() {
        if (mAdManager == null) {
            mAdManager = new AdManager(MyApplication.this);
        }
        return mAdManager;
    }

    public void subscribeTopic(List<Integer> categoryList) {
    }

    /**
     * Replaces any previous map. Category ids 11 and 12 get no topic, so a lookup for them returns
     * null.
     */
    public void initPushTopic() {
        mPushTopic = new HashMap<>();
        mPushTopic.put(1, "topic_thoi_su");
        mPushTopic.put(2, "topic_giai_tri");
        mPushTopic.put(3, "topic_the_thao");
        mPushTopic.put(4, "topic_kinh_te");
        mPushTopic.put(5, "topic_phap_luat");
        mPushTopic.put(6, "topic_cong_nghe");
        mPushTopic.put(8, "topic_giao_duc");
        mPushTopic.put(10, "topic_suc_khoe");
        mPushTopic.put(13, "topic_kham_pha");
        mPushTopic.put(15, "topic_xe_co");
        mPushTopic.put(7, "topic_game");
        mPushTopic.put(14, "topic_cam_nang");
        mPushTopic.put(9, "topic_tam_su");
        mPushTopic.put(16, "topic_cong_dong");
    }

    /**
     * With a 3600-second minimum interval, fetchAndActivate serves cached values for up to an hour
     * after a fetch, and the XML defaults apply until a fetch succeeds. The listener is scoped to
     * the activity, and on failure the previous values are kept.
     */
    public void fetchFirebaseConfig(Activity activity) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            AppManager.getInstance().setFirRemoteConfig(mFirebaseRemoteConfig);

                            // Overwrites the default of true with the remote flag only after a
                            // successful fetch.
                            showBannerAdViewArticle = mFirebaseRemoteConfig.getBoolean("show_banner_view_article");

                        }
                    }
                });
    }

    /**
     * Persists only the excluded website ids; liked articles are written by likeArticle.
     */
    public void saveData()  {
        Paper.book().write("exclude_website", mExcludeWebsiteId);
    }

    public void loadConfig() {
        // The query parameter's value comes from Util.generateOtpCode on each call.
        AndroidNetworking.get("https://api.newsapp.example/config/app.json")
                .addQueryParameter("db24h", Util.generateOtpCode("OTP_SECRET_PLACEHOLDER"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Gson maps the whole response onto Config; on error the field is reset to
                        // a fresh default Config rather than keeping older data.
                        mAppConfig = new Gson().fromJson(jsonObject.toString(), Config.class);
                        // This method only turns the flag off; a nonzero show-event value leaves
                        // it unchanged.
                        if (mAppConfig.getData().getShowEvent() == 0) {
                            showAsiad = false;
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mAppConfig = new Config();
                    }
                });

    }

    /**
     * Adding an id already in the set changes nothing, but the whole set is rewritten to storage
     * either way.
     */
    public void likeArticle(Article article) {
        mLikeArticles.add(article.getArticleId());
        Paper.book().write(Constants.KEY_LIKE_ARTICLES, mLikeArticles);
    }
}
