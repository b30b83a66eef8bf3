/*
 * Holds ad settings for banners, full-screen ads and gift ads, read from DataIOBase storage when
 * constructed and written back by the save methods. Step lists come from text such as
 * "cir:1,0#re:5,2,3", where the "cir:" part fills a circle list and the "re:" part fills a random
 * list; the save methods write the lists back in that same format. The parConfig methods change
 * fields from '&'-separated text without storing them, so a save call is needed to keep the
 * change. addCfAdsInApp stores the placement-id text that AdIBase.getAid reads.
 */
package com.fenrilor.docbao24h.ad.adinapp;

import android.content.Context;

import com.fenrilor.docbao24h.data.DataIOBase;

import java.util.ArrayList;
import java.util.List;

public class AdIConf {
    public String bannerConfigText  = "";    // Cấu hình cho ads

    public int maxBannerTries = 6;
    public int fullTypeStart = 1;
    public int fullMaxShowsPerDay;
    public int fullLevel ;
    public int fullOverlap ;
    /**
     * fullDelay and giftDelay are in milliseconds: the stored defaults are 120*1000, and the
     * parConfig methods multiply the given value by 1000.
     */
    public int fullDelay;
    public int giftMaxTries;
    public int giftDelay;

    // giai phap
    private String defaultBannerSteps = "cir:1,0#re:5,2,3";
    /**
     * Each default parses to circle steps [1,0] and random steps [5,2,3].
     */
    private String defaultFullSteps = "cir:1,0#re:5,2,3";
    private String defaultGiftSteps = "cir:1,0#re:5,2,3";

    public List<Integer> bannerCircleSteps,	bannerRandomSteps, fullCircleSteps, fullRandomSteps, giftCircleSteps, giftRandomSteps;


    private Context context;

    /**
     * The lists are created before loadFromPrefs, which fills them.
     */
    public AdIConf(Context context_) {
        context = context_;
        bannerCircleSteps = new ArrayList<Integer>(); bannerRandomSteps = new ArrayList<Integer>();
        fullCircleSteps = new ArrayList<Integer>(); fullRandomSteps = new ArrayList<Integer>();
        giftCircleSteps = new ArrayList<Integer>(); giftRandomSteps = new ArrayList<Integer>();
        loadFromPrefs();
    }


    /**
     * Stored step text is parsed into the lists; if that leaves both lists of a kind empty, for
     * instance for stored text "x", the default text is parsed instead. A part missing from the
     * text leaves that list as it was, so calling this again can keep steps from an earlier load.
     */
    public void loadFromPrefs() {
        bannerConfigText = DataIOBase.getString(context, "ad_in_key9", "");

        maxBannerTries = DataIOBase.getInt(context, "ad_in_key10", 6);
        String bns = DataIOBase.getString(context, "ad_in_key18", defaultBannerSteps);
        parSerStepBN(bns);
        if(bannerCircleSteps.size() == 0 && bannerRandomSteps.size() == 0)  parSerStepBN(defaultBannerSteps);

        fullMaxShowsPerDay = DataIOBase.getInt(context, "ad_in_key11", 200);
        fullLevel = DataIOBase.getInt(context, "ad_in_key12", 0);
        fullOverlap = DataIOBase.getInt(context, "ad_in_key13", 0);
        fullDelay = DataIOBase.getInt(context, "ad_in_key14", 120*1000);
        fullTypeStart = DataIOBase.getInt(context, "ad_in_key15", 1);
        String fus = DataIOBase.getString(context, "ad_in_key19", defaultFullSteps);
        parSerStepFull(fus);
        if(fullCircleSteps.size() == 0 && fullRandomSteps.size() == 0)  parSerStepFull(defaultFullSteps);

        giftMaxTries = DataIOBase.getInt(context, "ad_in_key16", 200);
        giftDelay = DataIOBase.getInt(context, "ad_in_key17", 120*1000);
        String gifs = DataIOBase.getString(context, "ad_in_key20", defaultGiftSteps);
        parSerStepGift(gifs);
        if(giftCircleSteps.size() == 0 && giftRandomSteps.size() == 0)  parSerStepGift(defaultGiftSteps);

    }

    /**
     * Banner settings are saved here directly; the other three save methods cover the step lists
     * and the full-screen and gift fields.
     */
    public void saveAllConfig() {
        DataIOBase.setString(context, "ad_in_key9", bannerConfigText);
        DataIOBase.setInt(context, "ad_in_key10", maxBannerTries);
        saveBNConfig();
        saveFullConfig();
        saveGiftConfig();
    }

    public void saveBNConfig() {
        // Builds the reverse of parSerStepBN: circle [1,0] with random [5,2,3] gives
        // "cir:1,0#re:5,2,3", and an empty circle list gives just "re:5,2,3". With both lists
        // empty nothing is written, so the stored text stays as it was.
        if (bannerCircleSteps.size() == 0 && bannerRandomSteps.size() == 0) return;
        String ss = "";
        if (bannerCircleSteps.size() > 0) {
            ss = "cir:";
            for (int i = 0; i < bannerCircleSteps.size(); i++) {
                if (i == 0) ss += String.valueOf(bannerCircleSteps.get(i));
                else ss += "," + String.valueOf(bannerCircleSteps.get(i));
            }
        }
        if (bannerRandomSteps.size() > 0) {
            if (ss.length() > 0) ss += "#re:";
            else ss = "re:";
            for (int i = 0; i < bannerRandomSteps.size(); i++) {
                if (i == 0) ss += String.valueOf(bannerRandomSteps.get(i));
                else ss += "," + String.valueOf(bannerRandomSteps.get(i));
            }
        }
        DataIOBase.setString(context, "ad_in_key18", ss);
    }


    public void saveFullConfig() {
        DataIOBase.setInt(context, "ad_in_key11", fullMaxShowsPerDay);
        DataIOBase.setInt(context, "ad_in_key12", fullLevel);
        DataIOBase.setInt(context, "ad_in_key13", fullOverlap);
        DataIOBase.setInt(context, "ad_in_key14", fullDelay);
        DataIOBase.setInt(context, "ad_in_key15", fullTypeStart);
        // The int settings are written before this check, so they are saved even when the step
        // text is not.
        if (fullCircleSteps.size() == 0 && fullRandomSteps.size() == 0) return;
        String ss = "";
        if (fullCircleSteps.size() > 0) {
            ss = "cir:";
            for (int i = 0; i < fullCircleSteps.size(); i++) {
                if (i == 0) ss += String.valueOf(fullCircleSteps.get(i));
                else ss += "," + String.valueOf(fullCircleSteps.get(i));
            }
        }
        if (fullRandomSteps.size() > 0) {
            if (ss.length() > 0) ss += "#re:";
            else ss = "re:";
            for (int i = 0; i < fullRandomSteps.size(); i++) {
                if(i==0) ss += String.valueOf(fullRandomSteps.get(i));
                else ss += ","+String.valueOf(fullRandomSteps.get(i));
            }
        }
        DataIOBase.setString(context, "ad_in_key19", ss);
    }

    public void saveGiftConfig() {
        DataIOBase.setInt(context, "ad_in_key16", giftMaxTries);
        DataIOBase.setInt(context, "ad_in_key17", giftDelay);
        // Same rule as saveFullConfig: the ints are always written, the step text only if a list
        // has entries.
        if (giftCircleSteps.size()==0 && giftRandomSteps.size()==0) return;
        String ss = "";
        if(giftCircleSteps.size() > 0) {
            ss = "cir:";
            for (int i = 0; i < giftCircleSteps.size(); i++) {
                if(i==0) ss += String.valueOf(giftCircleSteps.get(i));
                else ss += ","+String.valueOf(giftCircleSteps.get(i));
            }
        }
        if(giftRandomSteps.size() > 0) {
            if(ss.length()>0) ss+= "#re:";
            else ss = "re:";
            for (int i = 0; i < giftRandomSteps.size(); i++) {
                if(i==0) ss += String.valueOf(giftRandomSteps.get(i));
                else ss += ","+String.valueOf(giftRandomSteps.get(i));
            }
        }
        DataIOBase.setString(context, "ad_in_key20", ss);
    }


    /**
     * Each "cir:" or "re:" part clears and refills its list; other parts are ignored and a later
     * duplicate part wins. Entries that do not parse are skipped, so "cir:1,x,0#re:" gives circle
     * [1,0] and an empty random list. Neither parts nor entries are trimmed, so " cir:1" is
     * ignored and "1, 0" keeps only 1.
     */
    public void parSerStepBN(String tex) {
        if(tex==null || tex.length() == 0) return;
        String[] diff = tex.split("#");
        for(int i=0; i< diff.length; i++) {
           if(diff[i].startsWith("cir:")) {
               String[] tp = diff[i].substring(4).split(",");
               bannerCircleSteps.clear();
               for(int j=0; j<tp.length; j++) {
                   try
                   {  int kk = Integer.parseInt(tp[j]);
                       bannerCircleSteps.add(kk);
                   }
                   catch (Exception e) {}
               }
           } else if(diff[i].startsWith("re:")) {
               String[] tp = diff[i].substring(3).split(",");
               bannerRandomSteps.clear();
               for(int j=0; j<tp.length; j++) {
                   try {
                       int kk = Integer.parseInt(tp[j]);
                       bannerRandomSteps.add(kk);
                   } catch (Exception e) {}
               }
           }
        }
    }
    /**
     * Same format and rules as parSerStepBN, filling the full-screen lists.
     */
    public void parSerStepFull(String tex) {
        if(tex==null || tex.length() == 0) return;
        String[] diff = tex.split("#");
        for(int i=0; i< diff.length; i++) {
            if(diff[i].startsWith("cir:")) {
                String[] tp = diff[i].substring(4).split(",");
                fullCircleSteps.clear();
                for(int j=0; j<tp.length; j++) {
                    try
                    {  int kk = Integer.parseInt(tp[j]);
                        fullCircleSteps.add(kk);
                    }
                    catch (Exception e) {}
                }
            } else if(diff[i].startsWith("re:")) {
                String[] tp = diff[i].substring(3).split(",");
                fullRandomSteps.clear();
                for(int j=0; j<tp.length; j++) {
                    try {
                        int kk = Integer.parseInt(tp[j]);
                        fullRandomSteps.add(kk);
                    } catch (Exception e) {}
                }
            }
        }
    }
    /**
     * Same format and rules as parSerStepBN, filling the gift lists.
     */
    public void parSerStepGift(String tex) {
       if(tex==null || tex.length() == 0) return;
        String[] diff = tex.split("#");
        for(int i=0; i< diff.length; i++) {
            if(diff[i].startsWith("cir:")) {
                String[] tp = diff[i].substring(4).split(",");
                giftCircleSteps.clear();
                for(int j=0; j<tp.length; j++) {
                    try
                    {  int kk = Integer.parseInt(tp[j]);
                        giftCircleSteps.add(kk);
                    }
                    catch (Exception e) {}
                }
            } else if(diff[i].startsWith("re:")) {
                String[] tp = diff[i].substring(3).split(",");
                giftRandomSteps.clear();
                for(int j=0; j<tp.length; j++) {
                    try {
                        int kk = Integer.parseInt(tp[j]);
                        giftRandomSteps.add(kk);
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Reads '&'-separated key:value parts. For example, "to:3&lv:1&del:60&step:cir:2,1" sets
     * fullMaxShowsPerDay 3, fullLevel 1, fullDelay 60000 and circle steps [2,1]. Unknown parts
     * are ignored. A malformed number throws NumberFormatException after the earlier parts have
     * been applied. A step value cannot contain '&', since the text is split on it first.
     */
    public void parConfigFull(String tex) {
        String[] diff = tex.split("&");
        for(int i=0; i< diff.length; i++) {
            if(diff[i].startsWith("to:")) {
                fullMaxShowsPerDay  = Integer.parseInt(diff[i].substring(3));
            }else if(diff[i].startsWith("lv:")) {
                fullLevel = Integer.parseInt(diff[i].substring(3));
            } else if(diff[i].startsWith("ov:")) {
                fullOverlap = Integer.parseInt(diff[i].substring(3));
            } else if(diff[i].startsWith("del:")) {
                // The value is read as seconds; the int product wraps for values above 2147483.
                fullDelay = Integer.parseInt(diff[i].substring(4));
                fullDelay = fullDelay*1000;
            } else if(diff[i].startsWith("typestart:")) {
                fullTypeStart = Integer.parseInt(diff[i].substring(10));
            } else  if(diff[i].startsWith("step:")) {
                // The rest of the part, such as "cir:2,1", goes to parSerStepFull; a '#' inside it
                // can carry both step parts.
                parSerStepFull(diff[i].substring(5));
            }
        }
    }


    /**
     * Works like parConfigFull for gift settings: "to:5&del:30" sets giftMaxTries 5 and giftDelay
     * 30000. Unknown parts are ignored, a bad number throws NumberFormatException after the
     * earlier parts are applied, and null text throws NullPointerException.
     */
    public void parConfigGift(String tex) {
        String[] diff = tex.split("&");
        for(int i=0; i< diff.length; i++) {
            if(diff[i].startsWith("to:")) {
                giftMaxTries  = Integer.parseInt(diff[i].substring(3));
            } else if(diff[i].startsWith("del:")) {
                giftDelay = Integer.parseInt(diff[i].substring(4));
                giftDelay = giftDelay*1000;
            } else  if(diff[i].startsWith("step:")) {
                parSerStepGift(diff[i].substring(5));
            }
        }
    }

    /**
     * Stores the '#'-separated placement-id text under the key that AdIBase.getAid reads, so later
     * getAid calls use it; the rotation positions saved for each network and type are left as they
     * are.
     */
    public static void addCfAdsInApp(Context context, String adscon) {
        DataIOBase.setString(context, "ad_in_key4", adscon);
    }
}
