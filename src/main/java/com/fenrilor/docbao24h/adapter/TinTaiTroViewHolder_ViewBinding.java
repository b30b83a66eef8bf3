/*
 * Binds TinTaiTroViewHolder's fields to views in the sponsored item layouts and releases them.
 * Four lookups are required and fail with a message naming the field if the view is missing.
 * unbind nulls every field and throws if called twice.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class TinTaiTroViewHolder_ViewBinding implements Unbinder {
  private TinTaiTroViewHolder target;

  public TinTaiTroViewHolder_ViewBinding(TinTaiTroViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    // This lookup is optional, so the same holder can serve layouts that lack a description. The
    // field stays null there, and bindView checks for null before using it.
    target.mDescriptionText = Utils.findOptionalViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    TinTaiTroViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mDescriptionText = null;
  }
}
