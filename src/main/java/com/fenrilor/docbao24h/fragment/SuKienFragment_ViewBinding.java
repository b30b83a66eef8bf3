/*
 * Looks up the list's RecyclerView and SwipeRefreshLayout in a SuKienFragment's root view and
 * stores them in the fragment's fields; unbind later clears those fields again.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class SuKienFragment_ViewBinding implements Unbinder {
  private SuKienFragment target;

  public SuKienFragment_ViewBinding(SuKienFragment target, View source) {
    this.target = target;

    // The lookup throws, with the quoted field name in the message, if the id is absent from
    // source or the view is not of the requested class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuKienFragment target = this.target;
    // unbind works once: this.target is nulled straight after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
