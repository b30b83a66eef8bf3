/*
 * Reads and writes single string and int values in one private SharedPreferences file, always
 * reached through the application context, so an activity and a service passing their own Context
 * share the same store. An absent key returns the caller's default.
 */
package com.fenrilor.docbao24h.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store on SharedPreferences for the ad, update and usage counters
 * (ad_in_key*, data_app_key*, mem_*).
 */
public class DataIOBase {
    private static final String PREFS_NAME = "data_io_base";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * apply stores the value in memory at once and writes the file in the background, so a read
     * right after sees it but a crash before the write can lose it.
     */
    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
