/*
 * Names the preference keys the ad handler stores its values under through DataIOBase. AdIHandle
 * writes the same strings as literals, so changing a value here does not move its stored data.
 */
package com.fenrilor.docbao24h.ad.adinapp;

public class AdIKey {
    /**
     * Compared with the installed versionCode in isShowWhenLoadOk.
     */
    public static final String keyVersionCode = "ad_in_key1";
    /**
     * At 1 or more the splash is allowed, -1 marks a first run, and isShowWhenLoadOk requires
     * exactly 2.
     */
    public static final String keySplashState = "ad_in_key2";
    /**
     * Raised by one on each increaseOpen call.
     */
    public static final String keyOpenCount = "ad_in_key3";
    public static final String keySlot4 = "ad_in_key4";
    public static final String keySlot5 = "ad_in_key5";
    public static final String keySlot6 = "ad_in_key6";
    public static final String keySlot7 = "ad_in_key7";
    public static final String keySlot8 = "ad_in_key8";
    public static final String keySlot9 = "ad_in_key9";
    public static final String keySlot10 = "ad_in_key10";
    public static final String keySlot11 = "ad_in_key11";
    public static final String keySlot12 = "ad_in_key12";
    public static final String keySlot13 = "ad_in_key13";
    public static final String keySlot14 = "ad_in_key14";
    public static final String keySlot15 = "ad_in_key15";
    public static final String keySlot16 = "ad_in_key16";
    public static final String keySlot17 = "ad_in_key17";
    public static final String keySlot18 = "ad_in_key18";
    public static final String keySlot19 = "ad_in_key19";
    public static final String keySlot20 = "ad_in_key20";
    /**
     * Full-screen shows left today. Reset to fullMaxShowsPerDay when the day below changes.
     */
    public static final String keyShowsLeft = "ad_in_key21";
    /**
     * Day of the year when the show count was last refilled; -1 before the first refill.
     */
    public static final String keyDayReset = "ad_in_key22";
}
