/*
 * Connects FragmentCardKQXS to its inflated view. The constructor looks up each required view by
 * id, casts it and assigns it to the fragment's fields, then attaches debounced click listeners
 * that call the fragment's @OnClick methods. unbind undoes this by clearing the fields and
 * detaching the listeners, and it may run only once.
 */
package com.fenrilor.docbao24h.tienich.kqxs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class FragmentCardKQXS_ViewBinding implements Unbinder {
  private FragmentCardKQXS target;

  /**
   * Views that carry listeners are kept so that unbind can detach them.
   */
  private View viewTextDate;

  private View viewButtonRefresh;

  private View viewButtonDatePicker;

  private View viewButtonLiveXs;

  @UiThread
  public FragmentCardKQXS_ViewBinding(final FragmentCardKQXS target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The string names the field in that
    // error.
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mDataLayout'", RelativeLayout.class);
    target.mMienBacText = Utils.findRequiredViewAsType(source, R.id.text_mien_bac, "field 'mMienBacText'", TextView.class);
    target.mMienTrungText = Utils.findRequiredViewAsType(source, R.id.text_mien_trung, "field 'mMienTrungText'", TextView.class);
    target.mMienNamText = Utils.findRequiredViewAsType(source, R.id.text_mien_nam, "field 'mMienNamText'", TextView.class);
    // text_date is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.text_date, "field 'mDateText' and method 'textDatePicker'");
    target.mDateText = Utils.castView(view, R.id.text_date, "field 'mDateText'", TextView.class);
    viewTextDate = view;
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.textDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_refresh, "method 'refresh'");
    viewButtonRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_picker, "method 'datePicker'");
    viewButtonDatePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.datePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_live_xs, "method 'xemLiveXS'");
    viewButtonLiveXs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xemLiveXS();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCardKQXS target = this.target;
    // target is cleared first, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataLayout = null;
    target.mMienBacText = null;
    target.mMienTrungText = null;
    target.mMienNamText = null;
    target.mDateText = null;

    // Listeners are removed so that the views no longer reference the fragment.
    viewTextDate.setOnClickListener(null);
    viewTextDate = null;
    viewButtonRefresh.setOnClickListener(null);
    viewButtonRefresh = null;
    viewButtonDatePicker.setOnClickListener(null);
    viewButtonDatePicker = null;
    viewButtonLiveXs.setOnClickListener(null);
    viewButtonLiveXs = null;
  }
}
