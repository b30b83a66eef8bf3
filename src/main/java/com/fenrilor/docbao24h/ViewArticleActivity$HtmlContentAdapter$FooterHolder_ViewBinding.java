/*
 * Connects a FooterHolder to the views in its row layout and later releases them. The constructor
 * fills the holder's six view fields from the source view, and unbind clears them again. The two
 * are used once each, in that order.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewArticleActivity$HtmlContentAdapter$FooterHolder_ViewBinding implements Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.FooterHolder target;

  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field, and the quoted field name appears in the error. bottomNews is filled from the
   * relativeNews id.
   */
  public ViewArticleActivity$HtmlContentAdapter$FooterHolder_ViewBinding(ViewArticleActivity.HtmlContentAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
    target.relativeNewsWrapper = Utils.findRequiredViewAsType(source, R.id.relativeNewsWrapper, "field 'relativeNewsWrapper'", LinearLayout.class);
    target.bottomNews = Utils.findRequiredViewAsType(source, R.id.relativeNews, "field 'bottomNews'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mTinCungMucText = Utils.findRequiredViewAsType(source, R.id.text_label_tin_cung_muc, "field 'mTinCungMucText'", TextView.class);
    target.mVeTrangChuText = Utils.findRequiredViewAsType(source, R.id.text_ve_trang_chu, "field 'mVeTrangChuText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder reference is dropped before its fields are nulled, so a second unbind finds null
    // and throws instead of clearing twice.
    ViewArticleActivity.HtmlContentAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLayout = null;
    target.relativeNewsWrapper = null;
    target.bottomNews = null;
    target.divider = null;
    target.mTinCungMucText = null;
    target.mVeTrangChuText = null;
  }
}
