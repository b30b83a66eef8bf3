/*
 * Connects the bookmark screen's views to the activity's fields. It also routes the delete-all and
 * back buttons to the activity's deleteAll() and back(). unbind() later clears both the fields and
 * the click listeners. Each lookup throws if its id is missing from the layout or the view has the
 * wrong type, so the layout must contain every id listed here.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookmarkArticleActivity_ViewBinding implements Unbinder {
  private BookmarkArticleActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the delete-all button after the
   * activity's field has been nulled.
   */
  private View deleteAllView;

  private View backView;

  /**
   * Searches from the window's decor view, so this must run after setContentView has installed the
   * layout; otherwise every required lookup fails.
   */
  public BookmarkArticleActivity_ViewBinding(BookmarkArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookmarkArticleActivity_ViewBinding(final BookmarkArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_delete_all, "field 'mDeleteButton' and method 'deleteAll'");
    target.mDeleteButton = Utils.castView(view, R.id.button_delete_all, "field 'mDeleteButton'", Button.class);
    deleteAllView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so deleteAll() is not run twice by a double tap.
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
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BookmarkArticleActivity target = this.target;
    // Clearing target first makes a second unbind() throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mDeleteButton = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mEmptyText = null;

    // The listeners hold the activity through the final target, so they are removed along with the
    // field references.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
