/*
 * Links the five view fields of EventNewsAdapter.ViewHolder to a row by id on construction, and
 * sets them to null again on unbind, which may run only once.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class EventNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventNewsAdapter.ViewHolder target;

  public EventNewsAdapter$ViewHolder_ViewBinding(EventNewsAdapter.ViewHolder target,
                                                 View source) {
    this.target = target;

    // Every lookup here is required, so the row layout must hold all five ids with these view
    // types or construction throws.
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
  }

  @Override
  public void unbind() {
    EventNewsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mTimeText = null;
  }
}
