/*
 * Connects XoSoTrucTiepActivity's data layout and title fields to views found by id under a root
 * view, which is the decor view in the one-argument constructor. Back-button clicks are routed to
 * back() through a debouncing listener. A missing or mistyped view makes its lookup fail with the
 * quoted field name. unbind clears both fields and the listener, and throws if the bindings were
 * already cleared.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XoSoTrucTiepActivity_ViewBinding implements Unbinder {
  private XoSoTrucTiepActivity target;

  private View buttonBackView;

  @UiThread
  public XoSoTrucTiepActivity_ViewBinding(XoSoTrucTiepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XoSoTrucTiepActivity_ViewBinding(final XoSoTrucTiepActivity target, View source) {
    this.target = target;

    View view;
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mDataLayout'", RelativeLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // The back button has no field on the activity, so only this binding keeps it, in order to
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XoSoTrucTiepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataLayout = null;
    target.mTitleText = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
