/*
 * Connects the event-articles screen's views to the activity's fields and routes the back button
 * to back(); unbind() clears the fields and the listener. Each lookup throws if its id is missing
 * or the view has the wrong type, so the layout must contain every id listed here, including the
 * divider.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventArticlesActivity_ViewBinding implements Unbinder {
  private EventArticlesActivity target;

  /**
   * Kept so unbind() can still reach the back button's view after the activity's mBackButton field
   * has been nulled.
   */
  private View backView;

  public EventArticlesActivity_ViewBinding(EventArticlesActivity target) {
    // The decor view is only populated after setContentView, so this must run after the layout is
    // set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public EventArticlesActivity_ViewBinding(final EventArticlesActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backView = view;
    // The debouncing listener ignores a repeated tap before the first one has been processed, so
    // onBackPressed is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    EventArticlesActivity target = this.target;
    // Nulling target first makes any second unbind() fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mDivider = null;

    // Drops the listener, which holds the activity, so the view no longer references it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
