/*
 * Binds ViewArticleActivity's view fields and click handlers using Butter Knife helpers. The
 * constructor looks up each required view under the root view, stores it in the activity's field,
 * and attaches debounced click listeners that call fontSize, bookmark, back and taiLai on the
 * activity. unbind reverses this. Binding must happen before the activity uses those fields, and
 * unbind can run at most once afterwards.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewArticleActivity_ViewBinding implements Unbinder {
  private ViewArticleActivity target;

  /**
   * The four views that carry click listeners are kept here only so unbind can detach them.
   */
  private View viewButtonFontSize;

  private View viewButtonBookmark;

  private View viewButtonBack;

  private View viewLayoutTaiLai;

  public ViewArticleActivity_ViewBinding(ViewArticleActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ViewArticleActivity_ViewBinding(final ViewArticleActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the quoted field and method names in the message;
    // a view of the wrong type fails the cast the same way.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_font_size, "field 'mFontSizeButton' and method 'fontSize'");
    target.mFontSizeButton = Utils.castView(view, R.id.button_font_size, "field 'mFontSizeButton'", ImageButton.class);
    viewButtonFontSize = view;
    // The debouncing listener drops further taps until the main thread has finished handling the
    // current one, so a fast double tap runs fontSize once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark, "field 'mBookmarButton' and method 'bookmark'");
    target.mBookmarButton = Utils.castView(view, R.id.button_bookmark, "field 'mBookmarButton'", ImageButton.class);
    viewButtonBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookmark();
      }
    });
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_tai_lai, "field 'mTaiLaiButton' and method 'taiLai'");
    target.mTaiLaiButton = view;
    viewLayoutTaiLai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.taiLai();
      }
    });
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.layout_footer_share, "field 'btn_share'", LinearLayout.class);
    target.btn_open_web = Utils.findRequiredViewAsType(source, R.id.btn_open_web, "field 'btn_open_web'", Button.class);
  }

  @Override
  public void unbind() {
    ViewArticleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.mRecyclerView = null;
    target.mFontSizeButton = null;
    target.mBookmarButton = null;
    target.mRootLayout = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mRefreshLayout = null;
    target.mTaiLaiButton = null;
    target.btn_share = null;
    target.btn_open_web = null;

    // Removing the listeners releases the anonymous classes, each of which holds the activity.
    viewButtonFontSize.setOnClickListener(null);
    viewButtonFontSize = null;
    viewButtonBookmark.setOnClickListener(null);
    viewButtonBookmark = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewLayoutTaiLai.setOnClickListener(null);
    viewLayoutTaiLai = null;
  }
}
