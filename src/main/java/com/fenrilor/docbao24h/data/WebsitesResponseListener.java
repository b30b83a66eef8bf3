/*
 * Network callback that reads the website catalogue from a reply's data object and applies it to
 * DataLoader's shared state. It follows the same order as DataLoader.getDataAllWebste: replace
 * sWebsites, cache it, rebuild the id map, then post OnNewDataEvent. A reply without data is only
 * logged and keeps the previous catalogue. Request errors are ignored.
 */
package com.fenrilor.docbao24h.data;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenrilor.docbao24h.model.OnNewDataEvent;
import com.fenrilor.docbao24h.model.Websites;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

final class WebsitesResponseListener implements JSONObjectRequestListener {

    WebsitesResponseListener() {
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            DataLoader.sWebsites = DataLoader.sGson.fromJson(response.getJSONObject("data").toString(), Websites.class);
            CacheManager.cacheAllWebsites(DataLoader.sWebsites);
            DataLoader.buildWebsiteMap();
            EventBus.getDefault().post(new OnNewDataEvent(Websites.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError anError) {

    }
}
