package com.fenrilor.docbao24h.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenrilor.docbao24h.MyApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images into views with Picasso. Thumbnails are decoded at most THUMB_WIDTH pixels wide,
 * the other loads at their own size (RoundedImageView rounds whatever it is given). Every load
 * except the "Force" ones (site icons) honours the "load images on 3G" setting: when it is off
 * and the active network is not Wi-Fi, the view is left empty.
 */
public class ImageLoader {
    private static final int THUMB_WIDTH = 400;

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        if (!allowed(activity, imageView)) return;
        request(activity, url).into(imageView);
    }

    public static void loadImageForce(Activity activity, String url, ImageView imageView) {
        request(activity, url).into(imageView);
    }

    public static void loadImageOriginalSize(Activity activity, String url, ImageView imageView) {
        if (!allowed(activity, imageView)) return;
        request(activity, url).into(imageView);
    }

    public static void loadThumbImage(Activity activity, String url, ImageView imageView) {
        if (!allowed(activity, imageView)) return;
        request(activity, url).resize(THUMB_WIDTH, 0).onlyScaleDown().into(imageView);
    }

    public static void loadRoundedImageOriginalSize(Activity activity, String url, ImageView imageView) {
        loadImageOriginalSize(activity, url, imageView);
    }

    public static void loadThumbRoundedImage(Activity activity, String url, ImageView imageView) {
        loadThumbImage(activity, url, imageView);
    }

    private static Picasso sPicasso;

    /**
     * The app's Picasso, built on the application context (it does not rely on Picasso's content
     * provider). An empty url is a request with no image (Picasso rejects "").
     */
    private static RequestCreator request(Context context, String url) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso.load(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * False, after clearing the view, when images must not load on the current network.
     */
    private static boolean allowed(Activity activity, ImageView imageView) {
        if (((MyApplication) activity.getApplication()).loadImageOn3G || isWifi(activity)) {
            return true;
        }
        if (sPicasso != null) sPicasso.cancelRequest(imageView);
        imageView.setImageDrawable(null);
        return false;
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
