/*
 * Connects WebViewActivity's annotated fields to views looked up by id under a root view, and
 * wires the back, more and reload views to their handler methods. The one-argument constructor
 * uses the activity's decor view as that root. Each required lookup fails with the quoted field
 * name when a view is missing or has the wrong type. The clickable views are kept in fields so
 * that unbind can remove their listeners and drop every reference.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private WebViewActivity target;

  private View buttonBackView;

  private View buttonMoreView;

  private View layoutTaiLaiView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    buttonBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
    // finished with the first one, so a quick double tap runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", AdvancedWebView.class);
    target.mRecycleViewAds = Utils.findRequiredViewAsType(source, com.news.baomoi.docbao24h.vn.R.id.recyclerViewAds, "field 'mRecycleViewAds'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_more, "field 'mMoreButton' and method 'more'");
    target.mMoreButton = Utils.castView(view, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    buttonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tai_lai, "field 'mTaiLaiLayout' and method 'taiLaiDuLieu'");
    target.mTaiLaiLayout = view;
    layoutTaiLaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taiLaiDuLieu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Guards against clearing twice. The target is copied and nulled first, and the view fields
    // are then cleared through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mWebview = null;
    target.mRecycleViewAds = null;
    target.mTitleText = null;
    target.mMoreButton = null;
    target.mTaiLaiLayout = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // callbacks.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonMoreView.setOnClickListener(null);
    buttonMoreView = null;
    layoutTaiLaiView.setOnClickListener(null);
    layoutTaiLaiView = null;
  }
}
