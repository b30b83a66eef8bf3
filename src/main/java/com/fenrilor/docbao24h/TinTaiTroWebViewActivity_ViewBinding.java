package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.delight.android.webview.AdvancedWebView;

/**
 * Binds TinTaiTroWebViewActivity's views by id. findRequiredView throws if an id is missing from
 * the layout.
 */
public class TinTaiTroWebViewActivity_ViewBinding implements Unbinder {
  private TinTaiTroWebViewActivity target;

  private View viewButtonBack;

  private View viewButtonMore;

  /**
   * Searches the whole window via the decor view.
   */
  public TinTaiTroWebViewActivity_ViewBinding(TinTaiTroWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TinTaiTroWebViewActivity_ViewBinding(final TinTaiTroWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    viewButtonBack = view;
    // Debouncing drops a second click that lands before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", AdvancedWebView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_more, "field 'mMoreButton' and method 'more'");
    target.mMoreButton = Utils.castView(view, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    viewButtonMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    TinTaiTroWebViewActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mWebview = null;
    target.mTitleText = null;
    target.mMoreButton = null;

    // Clearing listeners stops the views from holding the activity after unbind.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewButtonMore.setOnClickListener(null);
    viewButtonMore = null;
  }
}
