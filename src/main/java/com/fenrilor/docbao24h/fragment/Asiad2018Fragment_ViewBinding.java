/*
 * Binds and clears Asiad2018Fragment's views. The constructor finds the list and the swipe layout
 * in the source view and assigns them to the fragment's fields, failing if either view is missing
 * or has the wrong type. unbind nulls both fields.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class Asiad2018Fragment_ViewBinding implements Unbinder {
    private Asiad2018Fragment target;

    public Asiad2018Fragment_ViewBinding(Asiad2018Fragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        Asiad2018Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind throw instead of running again.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
