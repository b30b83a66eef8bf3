/*
 * Connects OrderCategoryActivity's view fields and its back and reset-default clicks to views
 * found under a source view, and undoes all of it on unbind. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.drag.DragRecyclerView;

public class OrderCategoryActivity_ViewBinding implements Unbinder {
  private OrderCategoryActivity target;

  private View viewBackButton;

  private View viewDefaultButton;

  @UiThread
  public OrderCategoryActivity_ViewBinding(OrderCategoryActivity target) {
    // This uses the window's decor view as the search root, so it only works after setContentView
    // has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCategoryActivity_ViewBinding(final OrderCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", DragRecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // button_default has no field in the activity; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.button_default, "method 'resetDefault'");
    viewDefaultButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetDefault();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCategoryActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mDivider = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewDefaultButton.setOnClickListener(null);
    viewDefaultButton = null;
  }
}
