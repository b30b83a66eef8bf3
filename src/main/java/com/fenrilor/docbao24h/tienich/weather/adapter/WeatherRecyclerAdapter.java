/*
 * Cells are inflated once per view holder, which looks up its three text views; binding then reads
 * the Weather at that position from mItems and formats it, so items are read at bind time.
 */
package com.fenrilor.docbao24h.tienich.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.tienich.weather.models.Weather;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One cell (list_item_weather) per item of one of BaseActivity's weather lists: the hour, the
 * rounded temperature and the description. The adapter keeps the caller's list, so a notify shows
 * its current items.
 */
public class WeatherRecyclerAdapter extends RecyclerView.Adapter<WeatherRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself; the adapter never changes it.
     */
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
        Weather weather = mItems.get(position);
        // Hour and minute on a 24-hour clock in the device's default time zone, e.g. 15:00.
        holder.mTimeText.setText(new SimpleDateFormat("HH:mm").format(new Date(weather.getTime())));
        // Math.round rounds halves up: 24.5 gives 25°C and -0.5 gives 0°C.
        holder.mTemperatureText.setText(Math.round(weather.getTemperature()) + "°C");
        holder.mDescriptionText.setText(weather.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Holds the view lookups so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeText;
        TextView mTemperatureText;
        TextView mDescriptionText;

        ViewHolder(View itemView) {
            super(itemView);
            mTimeText = itemView.findViewById(R.id.text_time);
            mTemperatureText = itemView.findViewById(R.id.text_temperature);
            mDescriptionText = itemView.findViewById(R.id.text_description);
        }
    }
}
