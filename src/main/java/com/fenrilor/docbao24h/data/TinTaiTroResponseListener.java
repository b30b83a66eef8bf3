/*
 * Network callback that parses a reply's data array into a list of TinTaiTro and forwards it to
 * the wrapped OnTinTaiTroLoadedListener. If data is missing or is not an array, getJSONArray
 * throws and the listener gets null. A request error also gives the listener null.
 */
package com.fenrilor.docbao24h.data;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class TinTaiTroResponseListener implements JSONObjectRequestListener {
    final OnTinTaiTroLoadedListener callback;

    TinTaiTroResponseListener(OnTinTaiTroLoadedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The TypeToken keeps the element type, so Gson yields TinTaiTro objects rather than
        // generic maps.
        Type type = new TypeToken<List<TinTaiTro>>(){}.getType();
        try {
            List<TinTaiTro> tinTaiTros = new Gson().fromJson(response.getJSONArray("data").toString(), type);
            callback.onTinTaiTroLoaded(tinTaiTros);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onTinTaiTroLoaded(null);
        }
    }

    @Override
    public void onError(ANError anError) {
        callback.onTinTaiTroLoaded(null);
    }
}
