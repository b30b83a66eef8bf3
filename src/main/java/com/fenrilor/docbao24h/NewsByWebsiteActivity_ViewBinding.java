/*
 * Connects NewsByWebsiteActivity's views to its fields and its back button to back. Each view is
 * required and cast to its field type, so a layout missing an id makes binding throw. unbind nulls
 * the fields, removes the click listener and refuses to run a second time.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsByWebsiteActivity_ViewBinding implements Unbinder {
  private NewsByWebsiteActivity target;

  /**
   * Kept so the back listener can be removed after the field on the activity has been cleared.
   */
  private View viewBack;

  @UiThread
  public NewsByWebsiteActivity_ViewBinding(NewsByWebsiteActivity target) {
    // Searches the decor view, which works only after setContentView, as in the activity's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsByWebsiteActivity_ViewBinding(final NewsByWebsiteActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    // Fetched once and then used for both the field and the debounced click that calls back.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mWebsiteIcon = Utils.findRequiredViewAsType(source, R.id.icon_website, "field 'mWebsiteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsByWebsiteActivity target = this.target;
    // A repeated unbind throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mWebsiteText = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mDivider = null;
    target.mWebsiteIcon = null;

    // Clearing the listener stops the button from holding the finished activity through the
    // anonymous class.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
