/*
 * Generated ButterKnife binder for ArticleNewsAdapter.ViewHolder: looks up each row view by id and
 * assigns it to the holder's field, throwing if a required view is missing or of the wrong type.
 * The divider is fetched with plain findViewById, so it may be null. unbind clears every field and
 * may run only once.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;

public class ArticleNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ArticleNewsAdapter.ViewHolder target;

    public ArticleNewsAdapter$ViewHolder_ViewBinding(ArticleNewsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
        target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
        // Optional: null for layouts without a divider, matching the null check in
        // onBindViewHolder.
        target.mDivider = source.findViewById(R.id.divider);
        target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ArticleNewsAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice; the target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mTitleText = null;
        target.mImageThumb = null;
        target.mWebsiteText = null;
        target.mTimeText = null;
        target.mDivider = null;
        target.mMoreButton = null;
    }
}
