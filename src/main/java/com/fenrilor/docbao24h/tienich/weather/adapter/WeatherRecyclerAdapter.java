package com.fenrilor.docbao24h.tienich.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.tienich.weather.models.Weather;

import java.util.List;

/**
 * One cell (list_item_weather) per item of one of BaseActivity's weather lists. The adapter keeps
 * the caller's list, so a notify shows its current items.
 */
public class WeatherRecyclerAdapter extends RecyclerView.Adapter<WeatherRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<Weather> mItems;

    public WeatherRecyclerAdapter(Context context, List<Weather> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_weather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Weather has no fields, so there is nothing to bind.
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
