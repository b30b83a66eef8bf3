package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * App-wide singleton set up first thing in MyApplication.onCreate. It keeps the application
 * context, follows the activity on screen through the lifecycle callbacks (the ad code shows ads
 * on it), and serves the website tree and the sponsored items from Remote Config: the config
 * MyApplication hands over once activated, or before that the instance of the process, which has
 * what an earlier process stored (a screen other than the splash can start the process).
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager sInstance;

    private MyApplication mApp;
    private volatile Activity mCurrentAct;
    private volatile FirebaseRemoteConfig mFirRemoteConfig;

    public static AppManager getInstance() {
        return sInstance;
    }

    public void init(MyApplication app) {
        mApp = app;
        sInstance = this;
        app.registerActivityLifecycleCallbacks(this);
    }

    public static Context getAppContext() {
        return sInstance.mApp;
    }

    public Activity getCurrentAct() {
        return mCurrentAct;
    }

    /**
     * Leaves the app after a forced update: finishes the activity on screen and every activity
     * under it in its task.
     */
    public static void cleanApp() {
        Activity act = sInstance.mCurrentAct;
        if (act != null) {
            act.finishAffinity();
        }
    }

    public void setFirRemoteConfig(FirebaseRemoteConfig firRemoteConfig) {
        mFirRemoteConfig = firRemoteConfig;
    }

    private FirebaseRemoteConfig getFirRemoteConfig() {
        FirebaseRemoteConfig config = mFirRemoteConfig;
        return config != null ? config : FirebaseRemoteConfig.getInstance();
    }

    /**
     * The Websites JSON object under the Remote Config key "all_website", or "" while the config
     * has no value for it (the splash screen polls again).
     */
    public String getAllWebsite() {
        return getFirRemoteConfig().getString("all_website");
    }

    /**
     * The JSON array of sponsored items under the Remote Config key "all_adssite", or "" while
     * the config has no value for it.
     */
    public String getAllAdssite() {
        return getFirRemoteConfig().getString("all_adssite");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentAct = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCurrentAct = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentAct = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentAct == activity) {
            mCurrentAct = null;
        }
    }
}
