/*
 * Links an ArticleViewHolder's view fields to the views of an inflated row, and later clears them.
 * The constructor looks up each field by id in the row view. unbind releases the same fields and
 * can run only once.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleViewHolder target;

  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    // The four required lookups throw when the row lacks the id or the view has another type, so
    // every layout given to ArticleViewHolder must contain these views.
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", RoundedImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    // Optional lookups, like the plain findViewById calls, leave the field null when the id is
    // absent. Code reading these fields must allow null for layouts that omit them.
    target.mDescriptionText = Utils.findOptionalViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
    target.mDivider = source.findViewById(R.id.divider);
    target.mTriangeView = Utils.findOptionalViewAsType(source, R.id.bg_triangle_view, "field 'mTriangeView'", TriangleShapeView.class);
    target.mTextDivider = Utils.findOptionalViewAsType(source, R.id.text_divider, "field 'mTextDivider'", TextView.class);
    target.mHasVideoImageView = Utils.findOptionalViewAsType(source, R.id.icon_has_video, "field 'mHasVideoImageView'", ImageView.class);
    target.mDeleteButton = Utils.findOptionalViewAsType(source, R.id.button_delete, "field 'mDeleteButton'", ImageButton.class);
    target.mMoreButton = Utils.findOptionalViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    target.mTextWebsiteCategory = Utils.findOptionalViewAsType(source, R.id.text_website_category, "field 'mTextWebsiteCategory'", TextView.class);
    target.mTextBgView = source.findViewById(R.id.layout_text_bg);
  }

  @Override
  public void unbind() {
    ArticleViewHolder target = this.target;
    // Clearing this.target before the fields makes unbind a one-time call: the next call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the holder's references to the row views.
    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mTimeText = null;
    target.mDescriptionText = null;
    target.mDivider = null;
    target.mTriangeView = null;
    target.mTextDivider = null;
    target.mHasVideoImageView = null;
    target.mDeleteButton = null;
    target.mMoreButton = null;
    target.mTextWebsiteCategory = null;
    target.mTextBgView = null;
  }
}
