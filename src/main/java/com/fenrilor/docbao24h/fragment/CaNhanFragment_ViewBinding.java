/*
 * Connects CaNhanFragment's annotated fields and click handlers to views in its inflated layout,
 * and undoes that on unbind; ButterKnife.bind in the fragment uses it. The constructor finds each
 * view by id with required lookups and writes it into the fragment's field. For clickable rows it
 * attaches a listener that calls the matching fragment method. Each clickable view is also kept in
 * a field here so unbind can detach its listener. unbind clears the fragment's fields and these
 * references, and may run only once.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.github.angads25.toggle.LabeledSwitch;

public class CaNhanFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private CaNhanFragment target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener; none is read
   * anywhere else.
   */
  private View viewLayoutTinDaDoc;

  private View viewLayoutTinDanhDau;

  private View viewLayoutPhienBan;

  private View viewLayoutFanpage;

  private View viewLayoutDieuKhoanSuDung;

  private View viewLayoutLiveScore;

  private View viewLayoutBinhChon;

  private View viewLayoutEmailGopY;

  private View viewLayoutBoDauBao;

  private View viewLayoutSapXepCategory;

  private View viewLayoutTinDaPush;

  /**
   * source is the root view passed to ButterKnife.bind, and every id below is searched for inside
   * it.
   */
  public CaNhanFragment_ViewBinding(final CaNhanFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the id is missing or the
    // view has the wrong type. A layout without R.id.layout_root therefore fails here at bind time
    // rather than later with a null.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", ViewGroup.class);
    target.mUngDungText = Utils.findRequiredViewAsType(source, R.id.text_label_ung_dung, "field 'mUngDungText'", TextView.class);
    // One lookup serves both the field and the click handler, since the same layout id carries
    // both annotations.
    view = Utils.findRequiredView(source, R.id.layout_tin_da_doc, "field 'mTinDaDocLayout' and method 'goToTinDaDoc'");
    target.mTinDaDocLayout = view;
    viewLayoutTinDaDoc = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not launch the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTinDaDoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tin_danh_dau, "field 'mTinDanhDauLayout' and method 'goToTinDanhDau'");
    target.mTinDanhDauLayout = view;
    viewLayoutTinDanhDau = view;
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
    // From here on the rows have a click handler but no field, so the view is stored only in this
    // binding.
    view = Utils.findRequiredView(source, R.id.layout_phien_ban, "method 'checkVersion'");
    viewLayoutPhienBan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fanpage, "method 'fanPage'");
    viewLayoutFanpage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dieu_khoan_su_dung, "method 'dieuKhoanSuDung'");
    viewLayoutDieuKhoanSuDung = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dieuKhoanSuDung();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live_score, "method 'liveScore'");
    viewLayoutLiveScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_binh_chon, "method 'rateApp'");
    viewLayoutBinhChon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email_gop_y, "method 'sendFeekbackEmail'");
    viewLayoutEmailGopY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeekbackEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bo_dau_bao, "method 'goToBoDauBao'");
    viewLayoutBoDauBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBoDauBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sap_xep_category, "method 'goToSapXepCategory'");
    viewLayoutSapXepCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSapXepCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tin_da_push, "method 'goToTinDaPush'");
    viewLayoutTinDaPush = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes any later call hit the check above.
    this.target = null;

    // Nulling the fragment's fields lets it drop its references to this view hierarchy.
    target.mRootLayout = null;
    target.mUngDungText = null;
    target.mTinDaDocLayout = null;
    target.mTinDanhDauLayout = null;
    target.mThemeSwitch = null;
    target.mLoadImageSwitch = null;
    target.mVersionText = null;
    target.mTitleText = null;

    // Each listener captures target, so removing it keeps the views from holding on to the
    // fragment; the order of these pairs does not matter.
    viewLayoutTinDaDoc.setOnClickListener(null);
    viewLayoutTinDaDoc = null;
    viewLayoutTinDanhDau.setOnClickListener(null);
    viewLayoutTinDanhDau = null;
    viewLayoutPhienBan.setOnClickListener(null);
    viewLayoutPhienBan = null;
    viewLayoutFanpage.setOnClickListener(null);
    viewLayoutFanpage = null;
    viewLayoutDieuKhoanSuDung.setOnClickListener(null);
    viewLayoutDieuKhoanSuDung = null;
    viewLayoutLiveScore.setOnClickListener(null);
    viewLayoutLiveScore = null;
    viewLayoutBinhChon.setOnClickListener(null);
    viewLayoutBinhChon = null;
    viewLayoutEmailGopY.setOnClickListener(null);
    viewLayoutEmailGopY = null;
    viewLayoutBoDauBao.setOnClickListener(null);
    viewLayoutBoDauBao = null;
    viewLayoutSapXepCategory.setOnClickListener(null);
    viewLayoutSapXepCategory = null;
    viewLayoutTinDaPush.setOnClickListener(null);
    viewLayoutTinDaPush = null;
  }
}
