/*
 * Connects a MyHeaderHolder to the title, site, time, divider and description texts and to the
 * site icon image in its header row. The constructor fills the holder's fields from the source
 * view and unbind nulls them again, once each and in that order.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewArticleActivity$HtmlContentAdapter$MyHeaderHolder_ViewBinding implements Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target;

  public ViewArticleActivity$HtmlContentAdapter$MyHeaderHolder_ViewBinding(ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target,
      View source) {
    this.target = target;

    // A missing id makes the required lookup fail, and the quoted field name appears in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'site'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
    target.dividerText = Utils.findRequiredViewAsType(source, R.id.text_divider, "field 'dividerText'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'description'", TextView.class);
    target.websiteIconImage = Utils.findRequiredViewAsType(source, R.id.image_website_icon, "field 'websiteIconImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the holder's fields, so a second unbind throws.
    ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.site = null;
    target.time = null;
    target.dividerText = null;
    target.description = null;
    target.websiteIconImage = null;
  }
}
