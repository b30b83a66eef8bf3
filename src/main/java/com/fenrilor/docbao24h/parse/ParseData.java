package com.fenrilor.docbao24h.parse;

import android.content.Context;

import com.fenrilor.docbao24h.data.DataIOBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Parses downloaded app data into the DataIOBase store that the ad, update and usage code read
 * (ad_in_key*, data_app_key*): the text is one JSON object of key/value pairs, whole numbers
 * stored as ints and everything else as strings.
 */
public class ParseData {

    public static void parseAppData(Context context, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Integer) {
                DataIOBase.setInt(context, key, (Integer) value);
            } else {
                DataIOBase.setString(context, key, String.valueOf(value));
            }
        }
    }
}
