/*
 * Keeps the app's ad sources in one place: two built-in in-app promotions, system ads read from
 * the app config, and a cache of AdMob native ads. Callers take items by rotating index, by list
 * position or at random. preloadAdmobAd sends at most one AdLoader request per 5 seconds, and only
 * while fewer than six ads are cached. Each loaded ad arrives through the loader callback in
 * addAdToAdmobCache, which drops ads whose headline is already cached. The first ad added to an
 * empty cache posts OnFirstAdLoaded on the default EventBus.
 */
package com.fenrilor.docbao24h.ad;

import android.app.Activity;
import android.util.Log;

import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.model.OnFirstAdLoaded;
import com.fenrilor.docbao24h.model.config.SystemAd;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    public static final int AD_TYPE_FACEBOOK = 22;
    public static final int AD_TYPE_ADMOB = 33;
    public static final int AD_TYPE_SYSTEM = 44;

    static ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * Static, so the sequential AdMob position is shared by every AdManager instance.
     */
    static int admobAdIndex = 0;

    private List<NewSystemAd> systemAds;
    private int currentNewSystemAdIndex;
    private int currentSystemAdIndex;
    private MyApplication mApp;
    private List<UnifiedNativeAd> mAdmobAds;

    /**
     * Time of the last AdMob request in milliseconds; 0 means none yet, which lets the first
     * preload skip the 5-second throttle.
     */
    private long lastTimePreloadAd;

    public AdManager(MyApplication application) {
        this.systemAds = new ArrayList<>();
        this.currentNewSystemAdIndex = 0;
        this.currentSystemAdIndex = 0;
        this.mAdmobAds = new ArrayList<>();
        this.lastTimePreloadAd = 0;

        this.mApp = application;

        systemAds.add(new NewSystemAd(1, "Xổ Số Đi : Kết quả trực tiếp Xổ Số", R.drawable.icon_xsd, "Tường thuật trực tiếp và tra cứu kết quả sổ xố miền Bắc, miền Trung, miền Nam. Ứng dụng số 1 cho người đam mê xổ số (sổ xố) khắp Việt Nam.", R.drawable.banner_xsd, "com.fenrilor.xosodi"));
        systemAds.add(new NewSystemAd(2, "Vitadi - Từ Điển: Dịch Tiếng Anh - Việt, Việt- Anh", R.drawable.icon_vitadi, "Từ điển Tiếng Anh, Dịch Anh Việt, Việt Anh có phát âm bản ngữ chuẩn và hình ảnh", R.drawable.banner_vitadi, "com.fenrilor.tudienta"));
    }

    /**
     * Round-robin over the built-in promotions: with the two entries added in the constructor,
     * calls return ids 1, 2, 1, 2 as the index wraps by modulo size.
     */
    public NewSystemAd getNewSystemAd() {
        NewSystemAd ad = systemAds.get(currentNewSystemAdIndex);
        currentNewSystemAdIndex++;
        currentNewSystemAdIndex = currentNewSystemAdIndex % systemAds.size();
        return ad;
    }

    public boolean hasAdmobAd() {
        return this.mAdmobAds.size() > 0;
    }

    public boolean hasFacebookAd() {
        return false;
    }

    public SystemAd getNextSystemAd() {
        List<SystemAd> systemAds = mApp.mAppConfig.getData().getSystemAds();

        if (systemAds.size() == 0)
            return null;

        // The index is checked against the config list as it is at each call, so a list that has
        // shrunk below the index sends control to the else branch, which restarts at the first
        // item.
        if (currentSystemAdIndex < systemAds.size()) {
            currentSystemAdIndex++;
            return systemAds.get(currentSystemAdIndex - 1);
        } else {
            currentSystemAdIndex = 0;
            return systemAds.get(0);
        }

    }

    public UnifiedNativeAd getAdmobAdByPosition(int position) {
        if (mAdmobAds.size() == 0)
            return null;
        // Nine consecutive positions share one ad: with 3 cached ads, position 20 gives 20/9 = 2
        // and index 2, while position 27 gives 3 % 3 = 0.
        int index = (position / 9) % mAdmobAds.size();

        return mAdmobAds.get(index);
    }

    public UnifiedNativeAd getRandomAdmob() {
        if (mAdmobAds.size() == 0)
            return null;

        return mAdmobAds.get(new Random().nextInt(mAdmobAds.size()));
    }

    public UnifiedNativeAd getAdmobAd() {
        if (mAdmobAds.size() == 0)
            return null;

        // The index advances before the read, so starting from 0 with three cached ads, calls
        // return items 1, 2, 0, 1.
        if (admobAdIndex < mAdmobAds.size() - 1) {
            admobAdIndex++;
        } else {
            admobAdIndex = 0;
        }

        return mAdmobAds.get(admobAdIndex);
    }

    public void loadAds(Activity activity) {
        preloadAdmobAd(activity, (MyApplication) activity.getApplication());
    }

    public void preloadAdmobAd(Activity activity, MyApplication mApp) {
        if (mAdmobAds.size() >= 6)
            return;

        if (lastTimePreloadAd > 0
                && System.currentTimeMillis() - lastTimePreloadAd < 5000)
            return;

        // Stamped before the request is sent, so a failed load also blocks another request for 5
        // seconds.
        lastTimePreloadAd = System.currentTimeMillis();

        String adUnitId = mApp.mAppConfig.getData().getKeyAds().getAdmobAndroid();
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(unifiedNativeAd -> addAdToAdmobCache(unifiedNativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("ffff", "error load admob: " + i);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setRequestMultipleImages(true)
                        .build())
                .build();

        adLoader.loadAd(Util.getAdRequest());
        Log.e("ffff", "prelaod admob ");
    }

    public void addAdToAdmobCache(UnifiedNativeAd ad) {
        int index = -1;
        // Duplicates are found by headline text; an ad whose headline is already cached is not
        // added.
        for (int i = 0; i < mAdmobAds.size(); i++) {
            if (mAdmobAds.get(i).getHeadline().equals(ad.getHeadline())) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            Log.e("ffff", "added ad to admob cache " + ad.getHeadline());
            // Checked before the add, so the event fires only for the ad that makes an empty cache
            // non-empty.
            if (mAdmobAds.size() == 0) {
                EventBus.getDefault().post(new OnFirstAdLoaded());
            }

            mAdmobAds.add(ad);
        }
    }
}
