/*
 * Wires a RelativeNewsAdapter.ViewHolder's fields to views in its item layout and clears them
 * again. The constructor looks up each view by id in the item's root view. unbind nulls every
 * field and can run only once per binding, because a second call finds target already null and
 * throws.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.util.TriangleShapeView;

public class RelativeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelativeNewsAdapter.ViewHolder target;

  public RelativeNewsAdapter$ViewHolder_ViewBinding(RelativeNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    // A plain findViewById is used rather than a required lookup, so mDivider ends up null when
    // the layout has no divider view; the adapter checks for null before theming it.
    target.mDivider = source.findViewById(R.id.divider);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    // This is an optional lookup, so layouts without the triangle view leave mTriangeView null
    // instead of failing.
    target.mTriangeView = Utils.findOptionalViewAsType(source, R.id.bg_triangle_view, "field 'mTriangeView'", TriangleShapeView.class);
  }

  @Override
  public void unbind() {
    RelativeNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mTimeText = null;
    target.mDivider = null;
    target.mMoreButton = null;
    target.mTriangeView = null;
  }
}
