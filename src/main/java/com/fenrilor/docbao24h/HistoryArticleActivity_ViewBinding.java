/*
 * Connects HistoryArticleActivity's views to its fields and click handlers. The constructor finds
 * each view by id in the source hierarchy, casts it to the field's type and stores it on the
 * activity. It also attaches debounced listeners that call deleteAll and back. unbind reverses
 * this by nulling the activity's fields and detaching both listeners, and it can succeed only once
 * per binding object.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryArticleActivity_ViewBinding implements Unbinder {
  private HistoryArticleActivity target;

  /**
   * Kept so unbind can detach the delete-all listener after the activity's own field has been
   * cleared.
   */
  private View viewDeleteAll;

  private View viewBack;

  @UiThread
  public HistoryArticleActivity_ViewBinding(HistoryArticleActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryArticleActivity_ViewBinding(final HistoryArticleActivity target, View source) {
    this.target = target;

    View view;
    // The list is looked up by the platform id android.R.id.list, not an app id. A missing view
    // makes findRequiredViewAsType throw, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // One view feeds both the field and the click method, so it is fetched once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.button_delete_all, "field 'mDeleteButton' and method 'deleteAll'");
    target.mDeleteButton = Utils.castView(view, R.id.button_delete_all, "field 'mDeleteButton'", Button.class);
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAll();
      }
    });
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryArticleActivity target = this.target;
    // A second unbind fails here instead of running on with a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mDeleteButton = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mEmptyText = null;

    // Detaching the listeners stops the views from calling back into the released activity.
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
