package com.fenrilor.docbao24h.ad.adinapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenrilor.docbao24h.data.DataIOBase;

/**
 * Shared state for one ad network: banner and full-screen load flags, retry counters and the
 * pending callbacks.
 */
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
    protected int fullTryCount  = 0, fullMaxTries = 2; // for facebook full
    protected boolean fullSingleTry = false;
    protected AdICbLoaded fullLoadCallback = null;
    protected AdICbDisplayed fullShowCallback = null, cbGiftShow =null;

    /**
     * InitAds runs here, before any subclass field initialisers.
     */
    public AdIBase() {
        InitAds();
    }

    abstract public void InitAds();  // gọi để init ads và chọn mode tùy nhu cầu

    abstract protected void loadBanner(Activity activity, int layoutResouceId, AdICbLoaded cb);

    abstract protected void hieBanner();

    abstract protected View getBannerView();

    /**
     * Returns the next placement id for network index ads (0..6) and type index tp (0..3). It
     * returns "" when an index is out of range, there is no context or nothing is configured.
     * Entries are '#'-separated; only the first entry with the network prefix is used, and only
     * its first '&' part is read.
     */
    protected String getAid(int ads, int tp) {
        String tpaid = "";
        if (ads < 0 || ads > 6 || context == null || tp < 0 ||  tp > 3) return tpaid;
        String[] mah = new String[]{"gg:", "fb:", "st:", "u:", "ir:", "vu:", "cb:"};
        String[] tph = new String[]{"a:", "b:", "f:", "g:"};
        String[] keistep = new String[]{"ad_in_key5", "ad_in_key6", "ad_in_key7", "ad_in_key8"};
        String adstxt = DataIOBase.getString(context, "ad_in_key4", "");
        // The rotation position is kept per type and network, e.g. "ad_in_key6" + 1 gives key
        // "ad_in_key61".
        int step = DataIOBase.getInt(context, keistep[tp] + ads, 0);
        if (adstxt.length() > 0) {
            String[] tpa = adstxt.split("#");
            if (tpa == null) return tpaid;
            for (int i = 0; i < tpa.length; i++) {
                String tpb = tpa[i].trim();
                if (tpb.startsWith(mah[ads])) {
                    tpb = tpb.substring(mah[ads].length());
                    String[] tpapercentfull = tpb.split("&");
                    if (tpapercentfull.length > 0) {
                        String tpbmah = tpapercentfull[0].trim();
                        if (tpbmah.startsWith(tph[tp])) {
                            tpbmah = tpbmah.substring(tph[tp].length());
                            String[] gif = tpbmah.split(",");
                            if (gif != null && gif.length > 0) {
                                // Round robin: with ids "id1,id2,id3" and stored step 2 this
                                // returns id3 and saves 0. A step past the end, after the list
                                // shrank, restarts at id1.
                                if (step >= gif.length) step = 0; tpaid = gif[step];
                                step++; if(step >= gif.length) step = 0;
                                DataIOBase.setInt(context, keistep[tp] + ads, step);
                            }
                            return tpaid;
                        }
                    }
                    return tpaid;
                }
            }
        }
        return tpaid;
    }

    public boolean getFullLoaded() { return isFullLoaded;}

    abstract public boolean showFull(Context context, AdICbDisplayed cb);
    abstract public void loadFull(boolean singleTry, AdICbLoaded cb);
    abstract protected void tryLoadFull();

}
