/*
 * Fills the four view fields of PersonalNewsFragmentNew by looking up each id in the given root
 * view, and sets them back to null on unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.util.FloatingRelativeLayout;

public class PersonalNewsFragmentNew_ViewBinding implements Unbinder {
    private PersonalNewsFragmentNew target;

    public PersonalNewsFragmentNew_ViewBinding(PersonalNewsFragmentNew target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mCapNhatBaiMoiView = Utils.findRequiredViewAsType(source, R.id.layout_cap_nhat_bai_moi, "field 'mCapNhatBaiMoiView'", FloatingRelativeLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
    }

    /**
     * Works only once: target is cleared on the first call, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        PersonalNewsFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mCapNhatBaiMoiView = null;
        target.mEmptyText = null;
    }
}
