/*
 * Defines the shared state and contract for an ad network wrapper: banner and full-screen loading
 * flags, pending callbacks and try limits that subclasses update from SDK events. It also picks
 * placement ids by rotating through a list stored with DataIOBase, remembering the next position
 * for each network and type.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenrilor.docbao24h.data.DataIOBase;

abstract public class AdIBase {
    public int adsMode  = 0; //0: google, 1: facebook
    protected Context context = null;

    // banner
    protected boolean isBannerLoading  = false;
    public boolean isBannerLoaded  = false;
    protected int unusedCounter = 0;

    protected Activity activity = null;
    protected AdICbLoaded bannerLoadCallback = null;

    // full
    protected boolean isFullLoading  = false;
    public boolean isFullLoaded  = false;
    /**
     * fullMaxTries bounds load attempts in tryLoadFull; fullSingleTry lowers that limit to 1.
     */
    protected int fullTryCount  = 0, fullMaxTries = 2; // for facebook full
    protected boolean fullSingleTry = false;
    protected AdICbLoaded fullLoadCallback = null;
    protected AdICbDisplayed fullShowCallback = null, cbGiftShow =null;

    /**
     * InitAds runs from here, before subclass field initializers and constructor bodies, so an
     * override may set base fields but must not rely on its own class's fields or on context.
     */
    public AdIBase() {
        InitAds();
    }

    abstract public void InitAds();  // gọi để init ads và chọn mode tùy nhu cầu

    abstract protected void loadBanner(Activity activity, int bannerType, AdICbLoaded cb);

    abstract protected void destroyBanner();

    abstract protected View getBannerView();

    /**
     * Returns the next placement id for the network index (0..6) and the type index (0..3). It
     * returns "" when an index is out of range, there is no context or nothing is configured.
     * Entries are '#'-separated; only the first entry with the network prefix is used, and only
     * its first '&' part is read.
     */
    protected String getAid(int network, int type) {
        // Example for network 1, type 2: with "fb:f:A,B,C&x" stored and 2 saved under
        // "ad_in_key71", the result is C and 0 is saved, so the next call returns A. A saved
        // position past the end of the list restarts at 0. Ids split on ',' are not trimmed.
        String placementId = "";
        if (network < 0 || network > 6 || context == null || type < 0 ||  type > 3) return placementId;
        String[] networkPrefixes = new String[]{"gg:", "fb:", "st:", "u:", "ir:", "vu:", "cb:"};
        String[] typePrefixes = new String[]{"a:", "b:", "f:", "g:"};
        String[] stepKeys = new String[]{"ad_in_key5", "ad_in_key6", "ad_in_key7", "ad_in_key8"};
        String idsText = DataIOBase.getString(context, "ad_in_key4", "");
        int step = DataIOBase.getInt(context, stepKeys[type] + network, 0);
        if (idsText.length() > 0) {
            String[] entries = idsText.split("#");
            if (entries == null) return placementId;
            for (int i = 0; i < entries.length; i++) {
                String entry = entries[i].trim();
                if (entry.startsWith(networkPrefixes[network])) {
                    entry = entry.substring(networkPrefixes[network].length());
                    String[] parts = entry.split("&");
                    if (parts.length > 0) {
                        String typedIds = parts[0].trim();
                        if (typedIds.startsWith(typePrefixes[type])) {
                            typedIds = typedIds.substring(typePrefixes[type].length());
                            String[] ids = typedIds.split(",");
                            if (ids != null && ids.length > 0) {
                                if (step >= ids.length) step = 0; placementId = ids[step];
                                step++; if(step >= ids.length) step = 0;
                                DataIOBase.setInt(context, stepKeys[type] + network, step);
                            }
                            return placementId;
                        }
                    }
                    return placementId;
                }
            }
        }
        return placementId;
    }

    /**
     * Reflects only the flag; a subclass can override this to also ask the SDK.
     */
    public boolean getFullLoaded() { return isFullLoaded;}

    abstract public boolean showFull(Context context, AdICbDisplayed cb);
    abstract public void loadFull(boolean singleTry, AdICbLoaded cb);
    abstract protected void tryLoadFull();

}
