/*
 * Connects FullTrendingArticlesActivity's view fields and its back() click handler to the views in
 * its layout, and undoes both on unbind. The constructor looks up each required id under the
 * source view. The back button's view is kept in backButtonView, so that unbind can detach the
 * listener attached here.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FullTrendingArticlesActivity_ViewBinding implements Unbinder {
  private FullTrendingArticlesActivity target;

  private View backButtonView;

  public FullTrendingArticlesActivity_ViewBinding(FullTrendingArticlesActivity target) {
    // Searches from the activity window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public FullTrendingArticlesActivity_ViewBinding(final FullTrendingArticlesActivity target,
          View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    View view;
    // The same view serves both the mBackButton field and the back() handler, so it is found once
    // and then cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    FullTrendingArticlesActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than detach the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mRefreshLayout = null;
    target.mDivider = null;

    // Removing the listener drops the click handler's reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
