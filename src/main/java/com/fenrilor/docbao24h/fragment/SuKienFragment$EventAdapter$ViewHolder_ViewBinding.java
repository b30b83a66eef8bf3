/*
 * Looks up the four views of one event row by id in the row view and stores them in the given
 * ViewHolder, and unbind sets them back to null.
 */
package com.fenrilor.docbao24h.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class SuKienFragment$EventAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SuKienFragment.EventAdapter.ViewHolder target;

    public SuKienFragment$EventAdapter$ViewHolder_ViewBinding(SuKienFragment.EventAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
        target.mArticlesList = Utils.findRequiredViewAsType(source, R.id.list_articles, "field 'mArticlesList'", RecyclerView.class);
        target.mDocThemText = Utils.findRequiredViewAsType(source, R.id.text_doc_them, "field 'mDocThemText'", TextView.class);
    }

    /**
     * A second call throws because target is already null after the first.
     */
    @Override
    public void unbind() {
        SuKienFragment.EventAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mNameText = null;
        target.mArticlesList = null;
        target.mDocThemText = null;
    }
}
