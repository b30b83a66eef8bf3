/*
 * Binds SystemAdHolder's fields to views in the system ad layout and releases them. The
 * constructor assigns every field with a required lookup, so a layout missing any of these ids
 * fails at bind time with a message naming the field. unbind nulls every field and throws if the
 * binding was already cleared.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class SystemAdHolder_ViewBinding implements Unbinder {
  private SystemAdHolder target;

  public SystemAdHolder_ViewBinding(SystemAdHolder target, View source) {
    this.target = target;

    target.adTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'adTitle'", TextView.class);
    target.adBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'adBody'", TextView.class);
    target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'adCallToAction'", Button.class);
    target.adIconView = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'adIconView'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adViewContainer'", RelativeLayout.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'coverImageView'", ImageView.class);
    // The dividers are kept as plain Views because the holder only sets their background color.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
  }

  @Override
  public void unbind() {
    SystemAdHolder target = this.target;
    // Because target is cleared first, a second unbind fails with an exception instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adTitle = null;
    target.adBody = null;
    target.adCallToAction = null;
    target.adIconView = null;
    target.adViewContainer = null;
    target.coverImageView = null;
    target.divider1 = null;
    target.divider2 = null;
  }
}
