package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.github.angads25.toggle.LabeledSwitch;

/**
 * Binds CaNhanFragment's fields and click handlers to an inflated view. unbind undoes both and may
 * run only once.
 */
public class CaNhanFragment_ViewBinding implements Unbinder {
  private CaNhanFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including views the
   * fragment has no field for.
   */
  private View view7f090120;

  private View view7f090122;

  private View view7f090117;

  private View view7f090106;

  private View view7f090104;

  private View view7f090114;

  private View view7f0900ff;

  private View view7f090105;

  private View view7f090100;

  private View view7f090119;

  private View view7f090121;

  public CaNhanFragment_ViewBinding(final CaNhanFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the id is missing from the layout or the view has the
    // wrong type. This means a layout change fails at once rather than later.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", ViewGroup.class);
    target.mUngDungText = Utils.findRequiredViewAsType(source, R.id.text_label_ung_dung, "field 'mUngDungText'", TextView.class);
    // This view is both a field on the fragment and a click target, so it is stored in both
    // places.
    view = Utils.findRequiredView(source, R.id.layout_tin_da_doc, "field 'mTinDaDocLayout' and method 'goToTinDaDoc'");
    target.mTinDaDocLayout = view;
    view7f090120 = view;
    // A debouncing listener drops rapid repeat taps, so a double tap does not open the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTinDaDoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tin_danh_dau, "field 'mTinDanhDauLayout' and method 'goToTinDanhDau'");
    target.mTinDanhDauLayout = view;
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTinDanhDau();
      }
    });
    target.mThemeSwitch = Utils.findRequiredViewAsType(source, R.id.switch_theme, "field 'mThemeSwitch'", LabeledSwitch.class);
    target.mLoadImageSwitch = Utils.findRequiredViewAsType(source, R.id.switch_load_image, "field 'mLoadImageSwitch'", LabeledSwitch.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mVersionText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // Click-only views are not stored on the fragment, only in this binding.
    view = Utils.findRequiredView(source, R.id.layout_phien_ban, "method 'checkVersion'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fanpage, "method 'fanPage'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dieu_khoan_su_dung, "method 'dieuKhoanSuDung'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dieuKhoanSuDung();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live_score, "method 'liveScore'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_binh_chon, "method 'rateApp'");
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email_gop_y, "method 'sendFeekbackEmail'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeekbackEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bo_dau_bao, "method 'goToBoDauBao'");
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBoDauBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sap_xep_category, "method 'goToSapXepCategory'");
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSapXepCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tin_da_push, "method 'goToTinDaPush'");
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTinDaPush();
      }
    });
  }

  @Override
  public void unbind() {
    CaNhanFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any further unbind call hits the check above.
    this.target = null;

    target.mRootLayout = null;
    target.mUngDungText = null;
    target.mTinDaDocLayout = null;
    target.mTinDanhDauLayout = null;
    target.mThemeSwitch = null;
    target.mLoadImageSwitch = null;
    target.mVersionText = null;
    target.mTitleText = null;

    // Listeners are removed because they hold the fragment. Leaving them set would keep a detached
    // fragment reachable from its views.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
  }
}
