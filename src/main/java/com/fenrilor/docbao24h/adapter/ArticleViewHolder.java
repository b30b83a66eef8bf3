/*
 * Binds one Article into a card-style list row: HTML-stripped title and description, a rounded
 * cover image at original or thumbnail size, a video badge, the source site label, the relative
 * post time, tap handlers and theme colours. The website argument is the feed being shown and
 * decides whether the article's own source site appears. Several views are null-checked because a
 * given row layout may not contain them, so the same holder serves more than one layout.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.NewsByWebsiteActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.TriangleShapeView;
import com.fenrilor.docbao24h.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_title) public TextView mTitleText;
    @BindView(R.id.text_description) public TextView mDescriptionText;
    @BindView(R.id.image_thumb) public RoundedImageView mImageThumb;
    @BindView(R.id.text_website) public TextView mWebsiteText;
    @BindView(R.id.text_time) public TextView mTimeText;
    @BindView(R.id.layout_root) public View mRootLayout;
    @BindView(R.id.divider) public View mDivider;
    @BindView(R.id.button_more) public ImageButton mMoreButton;
    @BindView(R.id.button_delete) public ImageButton mDeleteButton;
    @BindView(R.id.icon_has_video) public ImageView mHasVideoImageView;
    @BindView(R.id.text_divider) public TextView mTextDivider;
    @BindView(R.id.text_website_category) public TextView mTextWebsiteCategory;

    @BindView(R.id.layout_text_bg) public View mTextBgView;
    @BindView(R.id.bg_triangle_view) public TriangleShapeView mTriangeView;

    public ArticleViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bindView(Activity activity, final Article article, boolean originalSizeImage, final Website website,
                         boolean showCategory, boolean isPersonalNews) {

        // Html.fromHtml decodes entities and drops tags; toString also discards styling, while the
        // description below keeps its spans.
        mTitleText.setText(Html.fromHtml(article.getTitle().trim()).toString());

        if (mDescriptionText != null) {
            mDescriptionText.setText(Html.fromHtml(article.getDesc().trim()));
        }

        // Chooses between keeping the image's original proportions and the fixed thumbnail load.
        if (originalSizeImage) {
            ImageLoader.loadRoundedImageOriginalSize(activity, article.getCoverUrl(), mImageThumb);
        } else {
            ImageLoader.loadThumbRoundedImage(activity, article.getCoverUrl(), mImageThumb);
        }

        // The article's own source site, looked up by site id; may be null when the id is not in
        // the map.
        final Website articleWebsite = DataLoader.getWebsiteMap().get(article.getSiteId());

        if (mHasVideoImageView != null) {
            if (article.isVideoContent()) {
                mHasVideoImageView.setVisibility(View.VISIBLE);
            } else {
                mHasVideoImageView.setVisibility(View.GONE);
            }
        }


        // Only the feeds with ids 666666 and 222222 show the source website of each article
        if (website.getId() != 666666 && website.getId() != 222222) {

            mWebsiteText.setVisibility(View.GONE);

            if (mTextDivider != null) {
                mTextDivider.setVisibility(View.GONE);
            }

        } else if (articleWebsite != null) {
            mWebsiteText.setVisibility(View.VISIBLE);
            mWebsiteText.setText(articleWebsite.getName());

            // The category is appended in its own view as " | name", and only when the caller asks
            // for it and the site knows the article's category id.
            if (website.getId() == 666666 && showCategory && mTextWebsiteCategory != null) {
                Category category = articleWebsite.getCategoryMap().get(article.getCatId());
                if (category != null) {
                    mTextWebsiteCategory.setText(" | " + category.getName());
                }
            }

            // Tapping the site name opens the article list for that site, passing the Website
            // object as the "website" extra.
            mWebsiteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(activity, NewsByWebsiteActivity.class);
                    intent.putExtra("website", articleWebsite);
                    activity.startActivity(intent);
                }
            });

        } else {
            // When the source site is unknown, a fixed name is shown instead, opening nothing.
            mWebsiteText.setVisibility(View.VISIBLE);
            mWebsiteText.setText("B\u00e1o M\u1edbi 24h");
            // Clears any listener left from an earlier bind of this recycled row.
            mWebsiteText.setOnClickListener(null);
        }

        mTimeText.setText(Util.diffTime(article.getPosttime()));

        // Personal-news rows open the article through a separate Util path; others pass the feed
        // website along.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPersonalNews) {
                    Util.viewArticle(activity, article, false, website, -1);
                } else {
                    Util.viewArticleFromPersonalNews(activity, article);
                }
            }
        });

        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showMorePopup(activity, view, article, website);
            }
        });

        ThemeManager.updateTextColor(mTitleText);
        ThemeManager.updateTextColor(mTimeText);
        ThemeManager.updateTextColor(mWebsiteText);

        if (mTextWebsiteCategory != null) {
            ThemeManager.updateTextColor(mTextWebsiteCategory);
        }

        if (mTriangeView != null) {
            ThemeManager.updateTriangleView(mTriangeView);
        }

        ThemeManager.updateBackground(mDivider);
    }
}
