/*
 * Singleton that picks which ad source loads and shows banners and full-screen ads, and runs the
 * splash ad flow. initAds registers one AdIBase per type number and builds a primary and a
 * secondary list for banners and for full-screen ads from the step lists in AdIConf. The primary
 * list is walked in rotation from a kept position, then the secondary list from its start, and
 * each load failure callback moves on to the next source until a counter runs out. Full-screen
 * shows are gated by a minimum level, a per-day budget stored through DataIOBase and a delay since
 * the last show. Public entry points call checkInitAds first, which runs initAds on AppManager's
 * current activity if it has not run yet.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilor.docbao24h.AppManager;
import com.fenrilor.docbao24h.data.DataIOBase;
import com.fenrilor.docbao24h.handle.HandleLog;
import com.news.baomoi.docbao24h.vn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AdIHandle {
    /**
     * Written to ad_in_key2 by showSplash when the stored value is -1, and the default that
     * isShowWhenLoadOk reads for the same key.
     */
    private static int firstRunSplashValue = 1;
    /**
     * Default read for ad_in_key2 when nothing is stored; at 1 it passes the haveSplash >= 1 test,
     * so the splash is allowed until something else is stored.
     */
    private static int splashDefaultValue = 1;
    /**
     * 0 until a splash is requested, 1 while showSplash waits for an ad, 2 once the splash was
     * shown from loadSplashAds or refused; only reset puts it back to 0.
     */
    public static int splashState = 0;
    /**
     * Number of 500 ms polls checkLoadSplash has made; it is set to 0 before the first poll and
     * limited by getCountWaitSplash.
     */
    private static int splashWaitCount = 0;
    /**
     * When true, the banner and full-screen entry points return at once; initAds sets it back to
     * false.
     */
    public boolean disabled = false;
    /**
     * adsMode of the banner most recently placed by addBanner.
     */
    private int bannerAdsMode = -1;
    private AdICbLoaded loadedCallback;
    /**
     * Starts at 100 and is only counted when overShowEnabled is true; showFull refuses non-splash
     * calls while it is below config.fullOverlap.
     */
    private int overShowCount = 100;
    private ViewGroup bannerParent = null;
    private AdICbDisplayed displayedCallback;
    public static boolean isgotomain = false;
    private AdIConf config;
    public static AdIHandle instance = null;
    /**
     * Time in milliseconds of the last full-screen show, set when the source's showFull is
     * actually called; checkShowFull compares it with config.fullDelay.
     */
    private long lastFullShowTime;
    /**
     * Primary full-screen sources in fullCircleSteps order, walked in rotation; the secondary list
     * below is tried from its start.
     */
    private ArrayList<AdIBase> fullPrimaryAds;
    private ArrayList<AdIBase> fullSecondaryAds;
    private ArrayList<AdIBase> bnPrimaryAds;
    private ArrayList<AdIBase> bnSecondaryAds;
    /**
     * Type number to source; steps naming a type missing from this map are dropped by initListBN
     * and initListFull.
     */
    private HashMap<Integer, AdIBase> adsByType;
    private boolean initialized = false;
    private Context appContext;
    /**
     * Next position for loadFullCircle in whichever list fullLoadUseSecondary selects.
     */
    private int fullLoadIndex;
    /**
     * Kept between showBanner calls, so a new banner request continues the rotation instead of
     * starting at the first source.
     */
    private int bnPrimaryIndex;
    /**
     * Next primary position for showFullCircle; loadFull4ThisTurn also starts its load pass here,
     * so the source loaded first is the first one tried for showing.
     */
    private int fullShowIndex;
    private int bnSecondaryIndex;
    // Bộ đếm cho luồng load/show full-screen
    private int fullLoadUseSecondary;
    /**
     * fullLoadUseSecondary is 0 while loading from the primary list and 1 for the secondary list;
     * this field counts the load attempts left in that list for the current pass.
     */
    private int fullLoadRemaining;
    // Bộ đếm cho luồng load/show banner
    private int bnUseSecondary;
    /**
     * Same scheme for banners: bnUseSecondary 0 means primary and 1 secondary, bnRemaining counts
     * the attempts left before the chain stops.
     */
    private int bnRemaining;

    /**
     * Passed to each source's loadBanner.
     */
    private int bannerType;

    private boolean showNative = false;

    /**
     * Compared with config.fullLevel in loadFull4ThisTurn and checkShowFull; while it is lower,
     * loads and non-splash shows are refused.
     */
    private int currentLevel = 1000;

    private boolean overShowEnabled = false;
    /**
     * Set to true by showFull; from then on showFullCircle starts a load on every primary source
     * it finds not loaded.
     */
    private boolean loadOnMiss = false;
    /**
     * One-shot listener for the outcome of a full-screen load pass; it is cleared after the first
     * onLoaded or onloadFail it receives.
     */
    private AdICbLoaded loadCallback = null;
    /**
     * Handed to the source's showFull; rebuilt by each showFull call and set to null when nothing
     * could be shown.
     */
    private AdICbDisplayed fullDisplayCallback = null;
    /**
     * Cleared by hideBanner, so load results that arrive afterwards do not put a banner back on
     * screen.
     */
    private boolean bannerActive = false;
    private Activity currentActivity;

    /**
     * In-memory copy of the ad_in_key21 count; it is read at init and written back on each change.
     */
    private int showsLeftToday;

    // Config cho dialog UI
    private int dialogDelayMs = 2000;
    /**
     * Layout and style are applied only when showAdsDialog first builds the dialog; dialogDelayMs
     * above is how long the dialog stays before the delayed show or the first splash poll runs.
     */
    private int loadingDialogLayout = R.layout.ads_dialog_loading;
    private int loadingDialogStyle = R.style.CustomAdDialog;
    // Dialog loading và callback riêng cho splash
    private Dialog loadingDialog;
    /**
     * Caller's splash listener; the full-screen display callback forwards onStart and onClose to
     * it and drops it after onClose, and checkLoadSplash closes it when no ad turns up.
     */
    private AdICbDisplayed _cbsplash = null;

    /**
     * Creates the shared handler lazily on the first call; later calls return the same object.
     */
    public static AdIHandle getInstance() {
        if (instance == null) {
            instance = new AdIHandle();
        }
        return instance;
    }

    public void setShowNative(boolean showNative) { this.showNative = showNative; }
    public boolean isShowNative() { return showNative; }

    /**
     * Rebuilds all state: a fresh AdIConf read from the activity, one source for each of the types
     * 0, 1, 2, 3 and 5, empty lists and zeroed rotation counters.
     */
    public void initAds(Activity activity) {
        HandleLog.logD("ads helper initAds");
        this.initialized = true;
        this.appContext = activity.getApplicationContext();
        this.disabled = false;
        this.config = new AdIConf(activity);
        this.adsByType = new HashMap<>();
        this.adsByType.put(0, new AdIAdm(this.appContext));
        this.adsByType.put(1, new AdIAud(this.appContext));
        this.adsByType.put(2, new AdISta(activity));
        this.adsByType.put(3, new AdIUny(activity));
        this.adsByType.put(5, new AdIVle(this.appContext));
        this.fullPrimaryAds = new ArrayList<>();
        this.fullSecondaryAds = new ArrayList<>();
        this.fullLoadIndex = 0;
        this.fullLoadRemaining = 0;
        this.fullLoadUseSecondary = 0;
        this.fullShowIndex = 0;
        this.loadCallback = null;
        this.fullDisplayCallback = null;
        this.loadingDialog = null;
        this.bnPrimaryAds = new ArrayList<>();
        this.bnSecondaryAds = new ArrayList<>();
        this.bnSecondaryIndex = 0;
        this.bnUseSecondary = 0;
        this.bnRemaining = 0;
        this.bnPrimaryIndex = 0;
        // Must come after appContext and config are set, because the day check and both list
        // builders read them.
        this.checkTotalShowGiftFull();
        this.initListBN();
        this.initListFull();
    }

    /**
     * Lets callers use the handler without calling initAds themselves; it depends on AppManager
     * already having a current activity.
     */
    private void checkInitAds() {
        if (!this.initialized) {
            HandleLog.logD("ads helper initAds again");
            this.initAds(AppManager.getInstance().getCurrentAct());
        }
    }

    /**
     * Only the full-screen lists are rebuilt, and only once initAds has created the map and lists;
     * the banner lists keep the steps from the earlier config. Exceptions are swallowed.
     */
    public void setCurrConfig(AdIConf config) {
        try {
            this.config = config;
            if (this.adsByType != null && this.fullPrimaryAds != null && this.fullSecondaryAds != null) {
                this.initListFull();
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Number of 500 ms splash polls; with no config it is 6, about 3 seconds of waiting.
     */
    public int getCountWaitSplash() {
        return this.config != null?this.config.maxBannerTries:6;
    }

    /**
     * Needs a context, either stored or passed, and non-empty text; a missing config is created
     * from the passed context. The parsed steps are saved but the banner lists are not rebuilt
     * here.
     */
    public void parConfigBN(Context context, String txtcf) {
        if ((this.appContext != null || context != null) && txtcf != null && txtcf.length() != 0) {
            if (this.config == null) {
                this.config = new AdIConf(context);
            }

            this.config.parSerStepBN(txtcf);
            this.config.saveBNConfig();
        }
    }

    /**
     * Same checks as parConfigBN; the full-screen lists keep their old contents until initListFull
     * runs again, for example through setCurrConfig.
     */
    public void parConfigFull(Context context, String txtcf) {
        if ((this.appContext != null || context != null) && txtcf != null && txtcf.length() != 0) {
            if (this.config == null) {
                this.config = new AdIConf(context);
            }

            this.config.parConfigFull(txtcf);
            this.config.saveFullConfig();
        }
    }

    /**
     * Same checks as parConfigBN, for the gift settings, which are parsed and then saved.
     */
    public void parConfigGift(Context context, String txtcf) {
        if ((this.appContext != null || context != null) && txtcf != null && txtcf.length() != 0) {
            if (this.config == null) {
                this.config = new AdIConf(context);
            }

            this.config.parConfigGift(txtcf);
            this.config.saveGiftConfig();
        }
    }

    /**
     * The day is the day of the year. Any change of day, including the -1 default on first run,
     * resets the count to fullMaxShowsPerDay and stores both values. Example: fullMaxShowsPerDay
     * 5, stored count 2, stored day 40, today 41 gives 5.
     */
    private void checkTotalShowGiftFull() {
        // Read before the day check, so on the same day the stored count is kept rather than
        // refilled.
        this.showsLeftToday = DataIOBase.getInt(this.appContext, "ad_in_key21", this.config.fullMaxShowsPerDay);
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int dayReset = DataIOBase.getInt(this.appContext, "ad_in_key22", -1);
        boolean isNewDay = dayReset != currDay;
        if(isNewDay) {
            HandleLog.logD("ads helper reset when new day");
            DataIOBase.setInt(this.appContext, "ad_in_key22", currDay);
            this.showsLeftToday = this.config.fullMaxShowsPerDay;
            DataIOBase.setInt(this.appContext, "ad_in_key21", this.showsLeftToday);
        }

    }

    /**
     * Each step becomes the source registered for its type, and duplicates stay in, so a type
     * listed twice gets two turns per pass. Example: bannerCircleSteps [0, 4, 2] gives the sources
     * for types 0 and 2, since 4 has no entry.
     */
    private void initListBN() {
        this.bnPrimaryAds.clear();

        int i;
        for(i = 0; i < this.config.bannerCircleSteps.size(); ++i) {
            if(adsByType.containsKey(this.config.bannerCircleSteps.get(i))) {
                bnPrimaryAds.add(this.adsByType.get(config.bannerCircleSteps.get(i)));
            }
        }

        this.bnSecondaryAds.clear();

        for(i = 0; i < this.config.bannerRandomSteps.size(); ++i) {
            if(adsByType.containsKey(this.config.bannerRandomSteps.get(i))) {
                this.bnSecondaryAds.add(this.adsByType.get(this.config.bannerRandomSteps.get(i)));
            }
        }

        if(this.bnPrimaryIndex >= this.bnPrimaryAds.size()) {
            this.bnPrimaryIndex = 0;
        }

    }

    /**
     * Built the same way as the banner lists, from fullCircleSteps and fullRandomSteps; only
     * fullShowIndex is brought back into range afterwards.
     */
    private void initListFull() {
        this.fullPrimaryAds.clear();

        int i;
        for(i = 0; i < this.config.fullCircleSteps.size(); ++i) {
            if(adsByType.containsKey(config.fullCircleSteps.get(i))) {
                this.fullPrimaryAds.add(this.adsByType.get(config.fullCircleSteps.get(i)));
            }
        }

        this.fullSecondaryAds.clear();

        for(i = 0; i < this.config.fullRandomSteps.size(); ++i) {
            if(adsByType.containsKey(config.fullRandomSteps.get(i))) {
                this.fullSecondaryAds.add(this.adsByType.get(this.config.fullRandomSteps.get(i)));
            }
        }

        if(this.fullShowIndex >= this.fullPrimaryAds.size()) {
            this.fullShowIndex = 0;
        }

    }

    /**
     * Stops at 0, so the budget does not go negative.
     */
    private void subCountShowFull() {
        // theo dõi số lượt còn lại của ngày hiện tại
        if(this.showsLeftToday > 0) {
            --this.showsLeftToday;
            // Stored at once so the remaining count survives an app restart on the same day.
            DataIOBase.setInt(this.appContext, "ad_in_key21", this.showsLeftToday);
        }

    }

    /**
     * 1 when no config is present.
     */
    public int getTypeLoadStart() {
        return this.config == null?1:this.config.fullTypeStart;
    }

    public void setParentBanner(ViewGroup parentBanner) {
        this.bannerParent = parentBanner;
    }

    /**
     * Loads straight from the source registered for type, which must be one of the keys added in
     * initAds. If that load fails, showBNCircle goes on with whatever rotation counters the last
     * showBanner left.
     */
    public void showBannerWithType(Activity activity, final int type, final ViewGroup bannerParent, final int bannerType) {
        this.checkInitAds();
        if (this.disabled) return;

        if (activity == null) {
            activity = AppManager.getInstance().getCurrentAct();
        }

        this.currentActivity = activity;
        this.bannerActive = true;
        this.bannerType = bannerType;
        this.bannerParent = bannerParent;
        // Kept hidden until addBanner receives a loaded view.
        this.bannerParent.setVisibility(View.GONE);
        final AdIBase bannerAds = this.adsByType.get(type);
        bannerAds.loadBanner(this.currentActivity, this.bannerType, new AdICbLoaded() {
            @Override
            public void onLoaded() {
                if (AdIHandle.this.bannerActive) {
                    AdIHandle.this.addBanner(bannerAds.getBannerView(), bannerAds.adsMode);
                }

            }

            @Override
            public void onloadFail() {
                if (AdIHandle.this.bannerActive) {
                    AdIHandle.this.showBNCircle();
                }

            }
        });
    }

    /**
     * Starts a new banner pass: the secondary position goes back to 0 and the remaining count is
     * set to the primary list size, or to the secondary size when there are no primary sources.
     * bannerParent must already be set through setParentBanner or showBannerWithType.
     */
    public void showBanner(Activity activity, int type) {
        this.checkInitAds();
        if (this.disabled) return;

        if (activity == null) {
            activity = AppManager.getInstance().getCurrentAct();
        }

        this.currentActivity = activity;
        this.bannerActive = true;
        this.bannerType = type;
        if(this.bnPrimaryAds.size() == 0 && this.bnSecondaryAds.size() == 0) {
            this.initListBN();
        }

        if(this.bnPrimaryIndex >= this.bnPrimaryAds.size()) {
            this.bnPrimaryIndex = 0;
        }

        this.bnSecondaryIndex = 0;
        if(this.bnPrimaryAds.size() > 0) {
            this.bnUseSecondary = 0;
            this.bnRemaining = this.bnPrimaryAds.size();
        } else {
            this.bnUseSecondary = 1;
            this.bnRemaining = this.bnSecondaryAds.size();
        }

        this.bannerParent.setVisibility(View.GONE);
        this.showBNCircle();
    }

    /**
     * Clearing bannerActive makes pending load callbacks do nothing, both on success and on
     * failure.
     */
    public void hideBanner() {
        bannerActive = false;
        if(this.bannerParent != null) {
            this.bannerParent.setVisibility(View.GONE);
        }

    }

    /**
     * Takes one source per call, and each failure callback calls it again, so each source gets one
     * try per pass. Example: primary [A, B, C], bnPrimaryIndex 1, bnRemaining 3: B is tried, then
     * C, then A. After A the index is 1 and the count hits 0, so the pass moves to the secondary
     * list.
     */
    private void showBNCircle() {
        AdIBase tempAds = null;
        if(this.bnRemaining > 0) {
            if(this.bnUseSecondary == 0) {
                if(this.bnPrimaryIndex >= this.bnPrimaryAds.size()) {
                    this.bnPrimaryIndex = 0;
                }

                int bnPrimaryIndex = this.bnPrimaryIndex++;
                if(this.bnPrimaryIndex >= this.bnPrimaryAds.size()) {
                    this.bnPrimaryIndex = 0;
                }

                // The switch to the secondary list happens before the load starts, so a failure of
                // the last primary source continues in the secondary list.
                --this.bnRemaining;
                if(this.bnRemaining <= 0) {
                    this.bnUseSecondary = 1;
                    this.bnRemaining = this.bnSecondaryAds.size();
                    this.bnSecondaryIndex = 0;
                }

                tempAds = this.bnPrimaryAds.get(bnPrimaryIndex);
            } else {
                if(this.bnSecondaryAds.size() > 0) {
                    if(this.bnSecondaryIndex >= this.bnSecondaryAds.size()) {
                        this.bnSecondaryIndex = 0;
                    }

                    int bnSecondaryIndex = this.bnSecondaryIndex++;
                    if(this.bnSecondaryIndex >= this.bnSecondaryAds.size()) {
                        this.bnSecondaryIndex = 0;
                    }

                    tempAds = this.bnSecondaryAds.get(bnSecondaryIndex);
                }

                // Decremented even when the secondary list is empty, so an empty list still ends
                // the pass.
                --this.bnRemaining;
            }
        }

        // Null means the pass has run out; the chain ends and the banner container stays hidden.
        if(tempAds != null) {
            final AdIBase bannerAds = tempAds;
            tempAds.loadBanner(this.currentActivity, this.bannerType, new AdICbLoaded() {
                @Override
                public void onLoaded() {
                    if (AdIHandle.this.bannerActive) {
                        AdIHandle.this.addBanner(bannerAds.getBannerView(), bannerAds.adsMode);
                    }

                }

                @Override
                public void onloadFail() {
                    if (AdIHandle.this.bannerActive) {
                        AdIHandle.this.showBNCircle();
                    }

                }
            });
        }

    }

    /**
     * adsMode is recorded as the mode of the shown banner. A view still attached elsewhere is
     * freed by clearing that old parent, which also removes the old parent's other children.
     */
    public void addBanner(View view, final int adsMode) {
        if(view != null) {
            if(this.bannerParent != null) {
                bannerAdsMode = adsMode;
                this.bannerParent.removeAllViews();
                if (view.getParent() != null) {
                    ((ViewGroup)view.getParent()).removeAllViews();
                }
                this.bannerParent.addView(view);
                this.bannerParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts a new full-screen load pass unless a gate blocks it. When a gate blocks, loadCallback
     * is neither fired nor cleared by this call.
     */
    public void loadFull4ThisTurn(boolean isSplash) {
        this.checkInitAds();
        HandleLog.logD("ads helper loadFull4ThisTurn 1");
        if(this.disabled) return;

        HandleLog.logD("ads helper loadFull4ThisTurn 2");
        // Loads are skipped until the next showFull could get past the overlap count. Example:
        // fullOverlap 3 and count 1 gives 1 + 1 < 3, skip; at count 2 the load runs.
        if(this.overShowEnabled && this.overShowCount + 1 < this.config.fullOverlap){
            return;
        }

        if(this.currentLevel < this.config.fullLevel) {
            HandleLog.logD("ads helper loadFull4ThisTurn lvstart: curr=" + this.config.fullLevel);
        } else if(this.showsLeftToday <= 0) {
            HandleLog.logD("ads helper loadFull4ThisTurn over num show of day, to=" + this.config.fullMaxShowsPerDay);
        } else {
            HandleLog.logD("ads helper loadFull4ThisTurn load");
            if(this.fullPrimaryAds.size() == 0 && this.fullSecondaryAds.size() == 0) {
                this.initListFull();
            }

            if(this.fullShowIndex >= this.fullPrimaryAds.size()) {
                this.fullShowIndex = 0;
            }

            // With no primary sources the pass goes straight to the secondary list from position
            // 0.
            if(this.fullPrimaryAds.size() == 0) {
                this.fullLoadUseSecondary = 1;
                this.fullLoadIndex = 0;
                this.fullLoadRemaining = this.fullSecondaryAds.size();
            } else {
                this.fullLoadUseSecondary = 0;
                this.fullLoadIndex = this.fullShowIndex;
                this.fullLoadRemaining = this.fullPrimaryAds.size();
            }

            this.loadFullCircle(isSplash);
        }

    }

    /**
     * Any loaded primary source is enough. Secondary sources count only for the splash or when
     * there are no primary sources, because showFullCircle tries the secondary list only when no
     * primary source is loaded.
     */
    public boolean isFull4Show(boolean isSplash) {
        this.checkInitAds();
        HandleLog.logD("ads helper isFull4Show 1");

        for(int i = 0; i < this.fullPrimaryAds.size(); ++i) {
            if(this.fullPrimaryAds.get(i).getFullLoaded()) {
                return true;
            }
        }

        if(isSplash || this.fullPrimaryAds.size() == 0) {
            for(int i = 0; i < this.fullSecondaryAds.size(); ++i) {
                if(this.fullSecondaryAds.get(i).getFullLoaded()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tự lấy Activity hiện tại từ AppManager để hiện full-screen.
     *
     * @param isSplash        không được dùng, luôn show như không phải splash
     * @param showloading     true nếu muốn hiển thị dialog loading trước khi show
     * @return true nếu có quảng cáo full-screen để hiển thị
     */
    public boolean showFullWithoutContext(boolean isSplash, boolean showloading) {
        Activity act = AppManager.getInstance().getCurrentAct();
        if (act != null) {
            return this.showFull(act, false, showloading);
        }
        return false;
    }

    /**
     * Hiển thị quảng cáo full-screen.
     *
     * @param context     context để hiển thị full-screen
     * @param isSplash    true nếu show cho splash (bỏ qua kiểm tra level, số lượt và thời gian chờ)
     * @param showloading true nếu muốn hiển thị dialog loading trước khi show
     * @return true nếu có quảng cáo full-screen để hiển thị, false nếu không có hoặc bị khóa
     */
    public boolean showFull(Context context, boolean isSplash, boolean showloading) {
        this.checkInitAds();
        HandleLog.logD("ads helper showFull isSsplash=" + isSplash);
        if(this.disabled) return false;

        // Each non-splash call adds one before the check, so with overlap on, calls are refused
        // until the count reaches fullOverlap.
        if(this.overShowEnabled && !isSplash) {
            ++this.overShowCount;

            HandleLog.logD("ads helper showfull 1 count4ShowFull = " + this.overShowCount + "; numOverShowFull = " + this.config.fullOverlap);
            if(this.overShowCount < this.config.fullOverlap) return false;
        }

        if(this.fullShowIndex >= this.fullPrimaryAds.size()) {
            this.fullShowIndex = 0;
        }

        HandleLog.logD("ads helper showFull 2");
        // checkShowFull codes: 1 allows the show, 2 means too soon after the last show and starts
        // a preload, 0 (level too low) and -1 (no shows left today) refuse without loading.
        if(!isSplash) {
            int checkResult = this.checkShowFull(this.currentLevel);
            if(checkResult != 1) {
                if(checkResult == 2) {
                    this.loadFull4ThisTurn(false);
                }
                return false;
            }
        }

        HandleLog.logD("ads helper showFull 3");
        this.loadOnMiss = true;
        // Replaces any earlier display callback. onStart hides the loading dialog, and onClose
        // preloads the next ad and then closes the splash listener once.
        this.fullDisplayCallback = new AdICbDisplayed() {
            @Override
            public void onStart() {
                AdIHandle.this.hideAdsDialog();
                if(AdIHandle.this._cbsplash != null) {
                    AdIHandle.this._cbsplash.onStart();
                }
            }

            @Override
            public void onClose() {
                // Load tiếp quảng cáo kế tiếp trong luân phiên
                AdIHandle.this.loadFull4ThisTurn(false);
                if(AdIHandle.this._cbsplash != null) {
                    AdIHandle.this._cbsplash.onClose();
                    AdIHandle.this._cbsplash = null;
                }
            }

            @Override
            public void onReward(boolean isRewarded) {
            }
        };
        // When nothing is loaded, the display callback is dropped and a load pass starts so that a
        // later call can succeed.
        if(!this.showFullCircle(context, showloading)) {
            this.fullDisplayCallback = null;
            this.loadFull4ThisTurn(false);
            return false;
        }
        return true;
    }

    /**
     * Puts the static splash state back so the next showSplash call can act again.
     */
    public void reset() {
        splashState = 0;
        splashWaitCount = 0;
    }

    /**
     * Adds one to the open counter stored under ad_in_key3; failures are ignored.
     */
    public void increaseOpen(Context context) {
        try {
            int openCount = DataIOBase.getInt(context, "ad_in_key3", 0);
            DataIOBase.setInt(context, "ad_in_key3", openCount + 1);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Acts only on the first request while splashState is 0; later requests close the listener at
     * once. Example: a stored ad_in_key2 of -1 fails the >= 1 test, so firstRunSplashValue (1) is
     * stored and the listener is closed; the next launch reads 1 and shows the splash.
     */
    public void showSplash(Context context, boolean showloading, AdICbDisplayed displayedCallback) {
        int haveSplash = DataIOBase.getInt(context, "ad_in_key2", splashDefaultValue);
        if(haveSplash >= 1) {
            if(splashState == 0) {
                HandleLog.logD("AdIHandle show splash");
                splashState = 1;
                this._cbsplash = displayedCallback;
                if(showloading) {
                    // With the dialog, the show happens through delayed polling in
                    // checkLoadSplash; without it, a single showFull attempt is made now.
                    this.showDialogLoadingSplashAds(context);
                } else {
                    this.showFull(context, true, false);
                }
            } else {
                HandleLog.logD("AdIHandle show splash not show");
                if(displayedCallback != null) {
                    displayedCallback.onClose();
                }
            }
        } else {
            splashState = 2;
            if(haveSplash == -1) {
                DataIOBase.setInt(context, "ad_in_key2", firstRunSplashValue);
                HandleLog.logD("AdIHandle not show splash firt run app");
            } else {
                HandleLog.logD("AdIHandle not allow show splash");
            }

            if(displayedCallback != null) {
                displayedCallback.onClose();
            }
        }

    }

    /**
     * Installs a one-shot listener and starts a load pass, in splash mode only when the splash is
     * allowed. The first successful load shows the splash if showSplash is still waiting (state 1)
     * and isShowWhenLoadOk agrees; the state moves to 2 before showing, so it happens once.
     */
    public void loadSplashAds(final Context context) {
        int haveSplash = DataIOBase.getInt(context, "ad_in_key2", splashDefaultValue);
        boolean isshow = haveSplash >= 1;
        this.loadCallback = new AdICbLoaded() {
            @Override
            public void onLoaded() {
                if(AdIHandle.splashState == 1 && AdIHandle.this.isShowWhenLoadOk(context)) {
                    HandleLog.logD("AdIHandle showaplash when loadok");
                    AdIHandle.splashState = 2;
                    AdIHandle.getInstance().showFull(context, true, false);
                }

            }

            @Override
            public void onloadFail() {
            }
        };
        this.loadFull4ThisTurn(isshow);
    }

    /**
     * Loads the source at the current position and advances the position for the next call; each
     * failure callback calls this again. Example: primary [A, B], fullLoadIndex 1, remaining 2: B
     * loads first, then A, and then the count hits 0 and the pass moves to the secondary list at
     * position 0.
     */
    private void loadFullCircle(final boolean isSplash) {
        this.checkInitAds();
        int idxFullLoadCircle = this.fullLoadIndex;
        HandleLog.logD("ads helper loadFullCircle idx=" + idxFullLoadCircle);
        ArrayList<AdIBase> tempAds = null;
        if(this.fullLoadRemaining > 0) {
            ++this.fullLoadIndex;
            if(this.fullLoadUseSecondary == 0) {
                tempAds = this.fullPrimaryAds;
                if(this.fullLoadIndex >= tempAds.size()) {
                    this.fullLoadIndex = 0;
                }
            } else {
                tempAds = this.fullSecondaryAds;
                if(this.fullLoadIndex >= tempAds.size()) {
                    this.fullLoadIndex = 0;
                }
            }

            --this.fullLoadRemaining;
            // Only the primary pass switches over; when the secondary count runs out, the next
            // call reports onloadFail.
            if(this.fullLoadRemaining <= 0 && this.fullLoadUseSecondary == 0) {
                this.fullLoadUseSecondary = 1;
                this.fullLoadIndex = 0;
                this.fullLoadRemaining = this.fullSecondaryAds.size();
            }

            // An out-of-range position ends the pass at once with onloadFail instead of trying
            // further sources.
            if(tempAds != null && tempAds.size() > idxFullLoadCircle && idxFullLoadCircle >= 0) {
                tempAds.get(idxFullLoadCircle).loadFull(isSplash, new AdICbLoaded() {
                    @Override
                    public void onLoaded() {
                        if(AdIHandle.this.loadCallback != null) {
                            AdIHandle.this.loadCallback.onLoaded();
                            AdIHandle.this.loadCallback = null;
                        }

                    }

                    @Override
                    public void onloadFail() {
                        AdIHandle.this.loadFullCircle(isSplash);
                    }
                });
            } else if(this.loadCallback != null) {
                this.loadCallback.onloadFail();
                this.loadCallback = null;
            }
        } else if(this.loadCallback != null) {
            this.loadCallback.onloadFail();
            this.loadCallback = null;
        }

    }

    /**
     * Returns 0 when the level is too low, -1 when today's budget is spent, 2 when still inside
     * fullDelay, and 1 when a show is allowed. Example: fullDelay 30000 with the last show 10000
     * ms ago gives 2.
     */
    private int checkShowFull(int curLevel) {
        if(curLevel < this.config.fullLevel) {
            HandleLog.logD("ads helper checkShowFull lvstart: curr=" + curLevel + ", lvs=" + this.config.fullLevel);
            return 0;
        } else if(this.showsLeftToday <= 0) {
            HandleLog.logD("ads helper checkShowFull over num show of day, to=" + this.config.fullMaxShowsPerDay);
            return -1;
        } else {
            long currTime = System.currentTimeMillis();
            HandleLog.logD("ads helper checkShowFull + d:" + this.config.fullDelay + " dt:" + (currTime - this.lastFullShowTime));
            return currTime - this.lastFullShowTime < this.config.fullDelay ? 2 : 1;
        }
    }

    /**
     * Walks the primary list once from fullShowIndex and shows the first loaded source. Example:
     * [A, B, C] from index 1 with only A loaded tries B, then C, starting loads on them when
     * loadOnMiss is set, then shows A and leaves the index at 1. The secondary list is searched
     * from position 0 only when no primary source is loaded.
     */
    private boolean showFullCircle(final Context context, boolean showloading) {
        this.checkInitAds();
        HandleLog.logD("ads helper showFullCircle idxFullShowCircle=" + this.fullShowIndex + ", idxFullShow=" + this.fullShowIndex);
        boolean findAds = false;

        int idxShow;
        for(idxShow = 0; idxShow < this.fullPrimaryAds.size(); ++idxShow) {
            final int tempIdxShow = this.fullShowIndex;
            ++this.fullShowIndex;
            if(this.fullShowIndex >= this.fullPrimaryAds.size()) {
                this.fullShowIndex = 0;
            }

            if(this.fullPrimaryAds.get(tempIdxShow).getFullLoaded()) {
                findAds = true;
                // The daily budget is taken when the source is chosen, before the delayed show
                // runs when the loading dialog is used.
                this.subCountShowFull();
                if(showloading) {
                    this.showAdsWithDialogLoading(context, new Runnable() {
                        @Override
                        public void run() {
                            AdIHandle.this.fullPrimaryAds.get(tempIdxShow).showFull(context, AdIHandle.this.fullDisplayCallback);
                            // Cập nhật thời gian cho checking fullDelay
                            AdIHandle.this.lastFullShowTime = System.currentTimeMillis();
                        }
                    });
                } else {
                    this.fullPrimaryAds.get(tempIdxShow).showFull(context, this.fullDisplayCallback);
                    // Cập nhật thời gian cho checking fullDelay
                    this.lastFullShowTime = System.currentTimeMillis();
                }
                break;
            } else if (this.loadOnMiss) {
                this.fullPrimaryAds.get(tempIdxShow).loadFull(false, null);
            }
        }

        if(!findAds) {
            for(idxShow = 0; idxShow < this.fullSecondaryAds.size(); ++idxShow) {
                if(this.fullSecondaryAds.get(idxShow).getFullLoaded()) {
                    findAds = true;
                    this.subCountShowFull();
                    final int tempIdxShow1 = idxShow;
                    if(showloading) {
                        this.showAdsWithDialogLoading(context, new Runnable() {
                            @Override
                            public void run() {
                                AdIHandle.this.fullSecondaryAds.get(tempIdxShow1).showFull(context, AdIHandle.this.fullDisplayCallback);
                                AdIHandle.this.lastFullShowTime = System.currentTimeMillis();
                            }


                        });
                    } else {
                        this.fullSecondaryAds.get(idxShow).showFull(context, this.fullDisplayCallback);
                        this.lastFullShowTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }

        return findAds;
    }

    /**
     * True only when the version stored in ad_in_key1 is at least the installed versionCode and
     * ad_in_key2 holds exactly 2; any exception gives false.
     */
    private boolean isShowWhenLoadOk(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int currentVer = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
            int verForSplash = DataIOBase.getInt(context, "ad_in_key1", 0);
            HandleLog.logD("AdIHandle isShowWhenLoadOk vercurr=" + currentVer + ", vercf=" + verForSplash);
            if(verForSplash >= currentVer) {
                int oldStateSplash = DataIOBase.getInt(context, "ad_in_key2", firstRunSplashValue);
                if(oldStateSplash == 2) {
                    return true;
                }
            }
        } catch (Exception e) {
            ;
        }

        return false;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread.
     */
    private void showAdsWithDialogLoading(Context context, Runnable callbackRun) {
        this.showAdsDialog(context);
        (new Handler()).postDelayed(callbackRun, this.dialogDelayMs);
    }

    /**
     * After dialogDelayMs, polling starts with the wait count back at 0.
     */
    private void showDialogLoadingSplashAds(final Context context) {
        this.showAdsDialog(context);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdIHandle.splashWaitCount = 0;
                AdIHandle.this.checkLoadSplash(context);
            }


        }, this.dialogDelayMs);
    }

    /**
     * The dialog is built once and reused until hideAdsDialog drops it; it is not cancelable, so
     * it goes away only through hideAdsDialog. Failures are only logged.
     */
    private void showAdsDialog(Context context) {
        try {
            if (this.loadingDialog == null) {
                loadingDialog = new Dialog(context, loadingDialogStyle);
                loadingDialog.setContentView(loadingDialogLayout);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        } catch (Exception ex) {
            HandleLog.logE("ads helper showAdsDialog ex=" + ex.getMessage());
        }

    }

    /**
     * Dropping the reference makes the next showAdsDialog build a new dialog for the context it is
     * given.
     */
    private void hideAdsDialog() {
        try {
            if(this.loadingDialog != null) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception ex) {
            HandleLog.logE("ads helper hideAdsDialog ex=" + ex.getMessage());
        }

    }

    /**
     * Polls every 500 ms, with getCountWaitSplash tries, for a loaded primary source; after the
     * last poll it also accepts a secondary one. Example: 6 tries means up to about 3 seconds of
     * polling after the 2-second dialog delay. After a successful show the dialog is hidden 3
     * seconds later, unless onStart hides it first.
     */
    private void checkLoadSplash(final Context context) {
        if(getInstance().isFull4Show(false)) {
            if(!getInstance().showFull(context, true, false)) {
                this.hideAdsDialog();
            } else {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdIHandle.this.hideAdsDialog();
                    }
                }, 3000L);
            }
        } else if(splashWaitCount < getInstance().getCountWaitSplash()) {
            ++splashWaitCount;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdIHandle.this.checkLoadSplash(context);
                }
            }, 500L);
        } else if(getInstance().isFull4Show(true)) {
            if(!getInstance().showFull(context, true, false)) {
                this.hideAdsDialog();
            } else {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdIHandle.this.hideAdsDialog();
                    }
                }, 3000L);
            }
        } else {
            this.hideAdsDialog();
            // Nothing to show after the last poll: the splash goes on.
            if(this._cbsplash != null) {
                this._cbsplash.onClose();
                this._cbsplash = null;
            }
        }

    }
}
