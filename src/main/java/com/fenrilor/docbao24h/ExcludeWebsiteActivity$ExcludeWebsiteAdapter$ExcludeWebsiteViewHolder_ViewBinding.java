/*
 * Fills a website row's name text and hide switch from the row view passed in, and nulls both
 * fields on unbind(). Both lookups throw if the row layout lacks either id or the view has the
 * wrong type, so the onBindViewHolder null check on the switch never sees null while the binding
 * holds.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.angads25.toggle.LabeledSwitch;

public class ExcludeWebsiteActivity$ExcludeWebsiteAdapter$ExcludeWebsiteViewHolder_ViewBinding implements Unbinder {
  private ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target;

  public ExcludeWebsiteActivity$ExcludeWebsiteAdapter$ExcludeWebsiteViewHolder_ViewBinding(ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target,
      View source) {
    this.target = target;

    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mSwitchHide = Utils.findRequiredViewAsType(source, R.id.switch_hide, "field 'mSwitchHide'", LabeledSwitch.class);
  }

  @Override
  public void unbind() {
    ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target = this.target;
    // A second unbind() throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mSwitchHide = null;
  }
}
