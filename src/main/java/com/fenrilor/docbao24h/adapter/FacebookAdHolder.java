/*
 * Holds an ad row whose root view must be a LinearLayout. RecyclerViewAdapter creates it for the
 * Facebook ad view type and passes the activity, article and adapter to bindView.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.HtmlContentElement;
import com.google.android.gms.ads.formats.NativeAd;

public class FacebookAdHolder extends RecyclerView.ViewHolder {
  private LinearLayout view;

  public FacebookAdHolder(View view) {
    super(view);
    // The cast throws ClassCastException if the row layout's root is not a LinearLayout.
    this.view = (LinearLayout) view;
  }

  private void fillAd(Activity activity, NativeAd nativeAd) {
  }

  public void bindView(Activity activity, Article article, RecyclerView.Adapter adapter) {

  }

  public void bindView(Activity activity, HtmlContentElement htmlContentElement, RecyclerView.Adapter adapter) {
    MyApplication myApp = (MyApplication) activity.getApplication();
  }

}
