/*
 * ViewHolder for sponsored items in a list. The adapter creates it on a sponsored layout and calls
 * bindView with the item's TinTaiTro and a source tag. bindView fills the title, optional
 * description, thumbnail and advertiser, and makes the row open the item's url in
 * TinTaiTroWebViewActivity with that tag.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.TinTaiTroWebViewActivity;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;

public class TinTaiTroViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_root)
    public View mRootLayout;
    @BindView(R.id.text_title)
    public TextView mTitleText;
    @BindView(R.id.image_thumb)
    public ImageView mImageThumb;
    @BindView(R.id.text_website)
    public TextView mWebsiteText;

    @BindView(R.id.text_description)
    public TextView mDescriptionText;


    public TinTaiTroViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bindView(final Activity context, final TinTaiTro tinTaiTro, final String source) {
        // The title is parsed as HTML and flattened to plain text, which drops any styling. The
        // description below keeps the Spanned result, so its formatting survives.
        mTitleText.setText(Html.fromHtml(tinTaiTro.getTitle().trim()).toString());

        // Layouts without a text_description view leave mDescriptionText null, so the description
        // is skipped there.
        if (mDescriptionText != null) {
            mDescriptionText.setText(Html.fromHtml(tinTaiTro.getDescription().trim()));
        }

        ImageLoader.loadThumbImage(context, tinTaiTro.getCoverUrl(), mImageThumb);
        mWebsiteText.setVisibility(View.VISIBLE);
        mWebsiteText.setText(tinTaiTro.getAdvertiser());

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinTaiTroWebViewActivity.openWebview(context, tinTaiTro.getUrl(), source);
            }
        });

        // Only the root background, title and advertiser text are themed; the description keeps
        // its layout colors.
        ThemeManager.updateBackground(mRootLayout);
        ThemeManager.updateTextColor(mTitleText);
        ThemeManager.updateTextColor(mWebsiteText);
    }
}
