/*
 * Finds the four views TienIchFragment marks with @BindView in its inflated root and writes them
 * into the fragment's fields. unbind nulls those fields and drops the reference to the fragment.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class TienIchFragment_ViewBinding implements Unbinder {
  private TienIchFragment target;

  public TienIchFragment_ViewBinding(TienIchFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, when the id is missing or the
    // view has another class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mKqxsContainer = Utils.findRequiredViewAsType(source, R.id.container_kqxs, "field 'mKqxsContainer'", FrameLayout.class);
    // This id is read from a different R class than the other three lookups.
    target.mAdBannerLayout = Utils.findRequiredViewAsType(source, com.news.baomoi.docbao24h.vn.R.id.main_layout_banner_ad_tienich, "field 'mAdBannerLayout'", FrameLayout.class);
    target.installXosodi = Utils.findRequiredViewAsType(source, R.id.install_xosodi, "field 'installXosodi'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TienIchFragment target = this.target;
    // A second unbind hits this check and throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mKqxsContainer = null;
    target.mAdBannerLayout = null;
    target.installXosodi = null;
  }
}
