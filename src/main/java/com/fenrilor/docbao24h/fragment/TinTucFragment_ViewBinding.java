/*
 * Binds TinTucFragment's tab strip, pager and two buttons from its root view and routes button
 * clicks to showChonBao and changeLayout. The two button views are kept so that unbind can remove
 * their click listeners as well as null the fragment's fields.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.util.NoAnimationViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TinTucFragment_ViewBinding implements Unbinder {
  private TinTucFragment target;

  /**
   * These views are held only so that unbind can reach them again to detach the listeners.
   */
  private View chonBaoView;
  private View changeLayoutView;

  public TinTucFragment_ViewBinding(final TinTucFragment target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'mPagerTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoAnimationViewPager.class);
    // The view is found once as a plain View and then cast, because it serves both the field and
    // the click binding. That is why the error message names both.
    View view = Utils.findRequiredView(source, R.id.button_chon_bao, "field 'mChonBaoButton' and method 'showChonBao'");
    target.mChonBaoButton = Utils.castView(view, R.id.button_chon_bao, "field 'mChonBaoButton'", ImageButton.class);
    chonBaoView = view;
    // DebouncingOnClickListener wraps the click to suppress rapid repeat taps before the fragment
    // method is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showChonBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_change_layout, "field 'mChangeLayoutButton' and method 'changeLayout'");
    target.mChangeLayoutButton = Utils.castView(view, R.id.button_change_layout, "field 'mChangeLayoutButton'", ImageButton.class);
    changeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeLayout();
      }
    });
  }

  @Override
  public void unbind() {
    TinTucFragment target = this.target;
    // A second unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
    target.mChonBaoButton = null;
    target.mChangeLayoutButton = null;

    // The anonymous listeners capture the fragment, so removing them stops the button views from
    // keeping it reachable after unbind.
    chonBaoView.setOnClickListener(null);
    chonBaoView = null;
    changeLayoutView.setOnClickListener(null);
    changeLayoutView = null;
  }
}
