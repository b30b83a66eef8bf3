/*
 * Connects a FooterMenuHolder to the buttons, label and answer layout in its row, and later
 * releases them. The constructor fills the six fields from the source view and unbind clears them
 * again, once each and in that order.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewArticleActivity$HtmlContentAdapter$FooterMenuHolder_ViewBinding implements Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target;

  public ViewArticleActivity$HtmlContentAdapter$FooterMenuHolder_ViewBinding(ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails when the layout lacks the id, and the quoted field name appears
    // in the error. The answer layout is kept as a plain View because only its visibility is
    // changed.
    target.buttonXemBaiGoc = Utils.findRequiredViewAsType(source, R.id.button_xem_bai_bao_goc, "field 'buttonXemBaiGoc'", Button.class);
    target.buttonShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'buttonShare'", Button.class);
    target.mLabelHuuIchText = Utils.findRequiredViewAsType(source, R.id.text_label_co_huu_ich, "field 'mLabelHuuIchText'", TextView.class);
    target.mAnswerLayout = Utils.findRequiredView(source, R.id.layout_answer, "field 'mAnswerLayout'");
    target.mYesButton = Utils.findRequiredViewAsType(source, R.id.button_answer_yes, "field 'mYesButton'", Button.class);
    target.mNoButton = Utils.findRequiredViewAsType(source, R.id.button_answer_no, "field 'mNoButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of running twice.
    ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonXemBaiGoc = null;
    target.buttonShare = null;
    target.mLabelHuuIchText = null;
    target.mAnswerLayout = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
