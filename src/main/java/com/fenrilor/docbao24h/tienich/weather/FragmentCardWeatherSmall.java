package com.fenrilor.docbao24h.tienich.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.fragment.BaseFragment;
import com.fenrilor.docbao24h.tienich.weather.adapter.WeatherRecyclerAdapter;

/**
 * Weather card of the Tiện ích tab. It shows today's list that the hosting BaseActivity holds
 * (BaseActivity.getAdapter(0)); the app has no weather source, so that list is usually empty and
 * the card says "Chưa có dữ liệu". refreshData shows the list's current items again.
 */
public class FragmentCardWeatherSmall extends BaseFragment {

    private RecyclerView mWeatherList;
    private TextView mEmptyText;
    private WeatherRecyclerAdapter mAdapter;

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
        mAdapter = mActivity.getAdapter(0);
        mWeatherList.setAdapter(mAdapter);

        showData();
        return mRootView;
    }

    public void refreshData() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        showData();
    }

    private void showData() {
        boolean empty = mAdapter.getItemCount() == 0;
        mEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        mWeatherList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
