/*
 * Fills a category row holder's name text, order button and root layout fields from the row view
 * by their ids, and nulls them again on unbind; the holder stays the binding target until then.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.OrderCategoryActivity.OrderCategoryAdapter.CategoryViewHolder;

public class OrderCategoryActivity$OrderCategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  @UiThread
  public OrderCategoryActivity$OrderCategoryAdapter$CategoryViewHolder_ViewBinding(
      CategoryViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted field
    // description appears in that error.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mOrderButton = Utils.findRequiredViewAsType(source, R.id.button_order, "field 'mOrderButton'", ImageButton.class);
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mOrderButton = null;
    target.mRootLayout = null;
  }
}
