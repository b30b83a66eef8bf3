/*
 * The card keeps no forecast of its own: the lists and the city live on the hosting activity, and
 * the card shows the adapter the activity hands out. onCreateView shows what that adapter already
 * holds, then starts a load; a successful response refills the lists, saves the update time,
 * notifies the adapter and toggles the empty text again. refreshData starts the same load once the
 * view exists.
 */
package com.fenrilor.docbao24h.tienich.weather;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenrilor.docbao24h.BaseActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.fragment.BaseFragment;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.tienich.weather.adapter.WeatherRecyclerAdapter;
import com.fenrilor.docbao24h.tienich.weather.models.Weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Weather card of the Tiện ích tab. It loads the OpenWeatherMap 5-day / 3-hour forecast of
 * BaseActivity.recentCity (Constants.DEFAULT_CITY at first) when its view is created and on
 * refreshData, splits it by local date into the hosting BaseActivity's today / tomorrow / later
 * lists, and shows today's (BaseActivity.getAdapter(0)), or "Chưa có dữ liệu" while that is empty.
 * A failed load leaves the lists as they were.
 */
public class FragmentCardWeatherSmall extends BaseFragment {

    /**
     * Sent as the appid query parameter of every forecast request.
     */
    private static final String WEATHER_KEY = "WEATHER_KEY_PLACEHOLDER";

    private RecyclerView mWeatherList;
    private TextView mEmptyText;
    private WeatherRecyclerAdapter mAdapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FragmentCardWeatherSmall() {

    }

    /** inCard changes nothing: the card looks the same wherever it is. */
    public static FragmentCardWeatherSmall newInstance(boolean inCard) {
        return new FragmentCardWeatherSmall();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_card_weather_small, container, false);
        mWeatherList = mRootView.findViewById(R.id.list_weather);
        mEmptyText = mRootView.findViewById(R.id.text_empty);

        mWeatherList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // This is the activity's own adapter object, so data from an earlier load shows here at
        // once.
        mAdapter = mActivity.getAdapter(0);
        mWeatherList.setAdapter(mAdapter);

        showData();
        loadWeather();
        return mRootView;
    }

    public void refreshData() {
        // Null until onCreateView has run; loading earlier would reach mAdapter and the views in
        // onResponse before they exist.
        if (mAdapter == null) {
            return;
        }
        loadWeather();
    }

    private void loadWeather() {
        // Written back, so later loads and other readers of recentCity use the default too.
        if (TextUtils.isEmpty(mActivity.recentCity)) {
            mActivity.recentCity = Constants.DEFAULT_CITY;
        }
        // q is the city name; units=metric gives temperatures in °C and lang=vi gives Vietnamese
        // descriptions.
        AndroidNetworking.get("https://api.openweathermap.org/data/2.5/forecast")
                .addQueryParameter("q", mActivity.recentCity)
                .addQueryParameter("units", "metric")
                .addQueryParameter("lang", "vi")
                .addQueryParameter("appid", WEATHER_KEY)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            fillWeatherLists(response.getJSONArray("list"));
                        } catch (JSONException e) {
                            // A missing field skips the save, notify and showData below; the lists
                            // stay intact because fillWeatherLists clears them only after the
                            // whole array parses.
                            e.printStackTrace();
                            return;
                        }
                        BaseActivity.saveLastUpdateTime(PreferenceManager.getDefaultSharedPreferences(mActivity));
                        mAdapter.notifyDataSetChanged();
                        showData();
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /** Items before tomorrow's midnight go to today, those of tomorrow to tomorrow, the rest to later. */
    private void fillWeatherLists(JSONArray items) throws JSONException {
        // Boundaries use the device's local clock and Calendar day arithmetic, so month ends roll
        // over. At 21:30, a 23:00 item goes to today, 03:00 the next day to tomorrow and later
        // ones to later; past items also land in today.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DATE, 1);
        long tomorrow = midnight.getTimeInMillis();
        midnight.add(Calendar.DATE, 1);
        long afterTomorrow = midnight.getTimeInMillis();

        List<Weather> today = new ArrayList<>();
        List<Weather> nextDay = new ArrayList<>();
        List<Weather> later = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // dt is in epoch seconds, so ×1000 matches the millisecond boundaries; only the first
            // weather entry gives the description.
            Weather weather = new Weather(item.getLong("dt") * 1000, item.getJSONObject("main").getDouble("temp"),
                    item.getJSONArray("weather").getJSONObject(0).getString("description"));
            if (weather.getTime() < tomorrow) {
                today.add(weather);
            } else if (weather.getTime() < afterTomorrow) {
                nextDay.add(weather);
            } else {
                later.add(weather);
            }
        }
        // Refilled in place, not replaced, because an adapter keeps the list it was given rather
        // than a copy.
        mActivity.longTermTodayWeather.clear();
        mActivity.longTermTodayWeather.addAll(today);
        mActivity.longTermTomorrowWeather.clear();
        mActivity.longTermTomorrowWeather.addAll(nextDay);
        mActivity.longTermWeather.clear();
        mActivity.longTermWeather.addAll(later);
    }

    private void showData() {
        // Only this adapter's list decides, so empty tomorrow or later lists never show the empty
        // text.
        boolean empty = mAdapter.getItemCount() == 0;
        mEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        mWeatherList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
