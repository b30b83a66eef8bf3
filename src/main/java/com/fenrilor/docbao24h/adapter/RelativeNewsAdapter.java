/*
 * RecyclerView adapter for a list of related articles mixed with ad and sponsored entries.
 * getItemViewType classifies each Article, onCreateViewHolder inflates a layout and holder for
 * that type, and onBindViewHolder fills the holder from the Article at the same position, so all
 * three read the same mDataset list. The adapter keeps that list by reference. isVideo picks video
 * layouts for article and sponsored rows, while fromEvent, eventId and fromRelative only decide
 * which Util method opens an article when its row is tapped.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.NewsByWebsiteActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.TriangleShapeView;
import com.fenrilor.docbao24h.util.Util;

import java.util.List;

public class RelativeNewsAdapter extends RecyclerView.Adapter {
    /**
     * View type for ordinary article rows. It and VIEW_TIN_TAI_TRO must stay distinct from the
     * AdManager ad type constants, since onCreateViewHolder tests the view type against all of
     * them in one chain.
     */
    private static final int VIEW_ITEM = 2;

    public  static final int VIEW_TIN_TAI_TRO = 777;

    private final Activity context;
    private List<Article> mDataset;
    private boolean fromEvent;
    private boolean isVideo;
    private int eventId;
    private boolean fromRelative;

    @Override
    public int getItemViewType(int position) {
        // ad types: 22 = Facebook, 33 = AdMob native, 44 = system ad
        if (mDataset.get(position).getAdType() == AdManager.AD_TYPE_ADMOB
                || mDataset.get(position).getAdType() == AdManager.AD_TYPE_FACEBOOK
                || mDataset.get(position).getAdType() == AdManager.AD_TYPE_SYSTEM) {
            return mDataset.get(position).getAdType();
        } else {
            // Ad types are tested first, so an Article carrying both an ad type and a sponsored
            // item renders as an ad. Only non-ad items with a non-null getTinTaiTro become
            // sponsored rows.
            if (mDataset.get(position).getTinTaiTro() != null) {
                return VIEW_TIN_TAI_TRO;
            }
            return VIEW_ITEM;
        }

    }

    public RelativeNewsAdapter(Activity context, List<Article> myDataset, boolean fromEvent, boolean isVideo,
                               int eventId, boolean fromRelative) {
        this.context = context;
        this.mDataset = myDataset;
        this.fromEvent = fromEvent;
        this.isVideo = isVideo;
        this.eventId = eventId;
        this.fromRelative = fromRelative;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch pairs one view type from getItemViewType with its layout and holder class.
        // For example, VIEW_TIN_TAI_TRO with isVideo true inflates list_item_article_tai_tro_video
        // into a TinTaiTroViewHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == AdManager.AD_TYPE_FACEBOOK) {
            View v = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
            return new FacebookAdHolder(v);
        } else if (viewType == AdManager.AD_TYPE_ADMOB) {
            View v = inflater.inflate(R.layout.ad_unit_admob, parent, false);
            return new AdmobAdHolder(v);
        } else if (viewType == AdManager.AD_TYPE_SYSTEM) {
            View v = inflater.inflate(R.layout.ad_unit_system, parent, false);
            return new SystemAdHolder(v);
        } else if(viewType == VIEW_TIN_TAI_TRO) {
            View v = !isVideo ? inflater.inflate(R.layout.list_item_article_tai_tro, parent, false) : inflater.inflate(R.layout.list_item_article_tai_tro_video, parent, false);
            return new TinTaiTroViewHolder(v);
        } else if (viewType == VIEW_ITEM) {
            View v = !isVideo ? inflater.inflate(R.layout.list_item_article, parent, false) : inflater.inflate(R.layout.list_item_article_video_relative, parent, false);
            return new ViewHolder(v);
        }

        // Reached only for a view type that none of the branches handles; onBindViewHolder returns
        // early on a null holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;

        final Article item = mDataset.get(position);

        // The instanceof chain mirrors the view types. Any holder that is not one of the ad or
        // sponsored classes is cast to ViewHolder, so a new holder type needs its own branch here.
        if (holder instanceof FacebookAdHolder) {
            ((FacebookAdHolder)holder).bindView(context, item, this);
        } else if (holder instanceof AdmobAdHolder) {
            ((AdmobAdHolder)holder).bindView(context, item, this);
        } else if (holder instanceof SystemAdHolder) {
            ((SystemAdHolder) holder).bindView(context, item);
        } else if (holder instanceof TinTaiTroViewHolder) {
            ((TinTaiTroViewHolder) holder).bindView(context, item.getTinTaiTro(),"tinlienquan");
        } else {
            final RelativeNewsAdapter.ViewHolder itemHolder = (RelativeNewsAdapter.ViewHolder) holder;
            if (item != null) {
                itemHolder.mTitleText.setText(item.getTitle());
                ImageLoader.loadThumbImage(context, item.getCoverUrl(), itemHolder.mImageThumb);
                // The site name comes from the shared website map keyed by the article's site id.
                // The Website found here is captured by both the website-label listener and the
                // more-button listener.
                final Website website = DataLoader.getWebsiteMap().get(item.getSiteId());
                if (website != null) {
                    itemHolder.mWebsiteText.setText(website.getName());
                    itemHolder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);

                            context.startActivity(intent);
                        }
                    });
                } else {
                    // The website listener is removed here, and a null website is still passed to
                    // showMorePopup below.
                    itemHolder.mWebsiteText.setText("Báo Mới 24h");
                    itemHolder.mWebsiteText.setOnClickListener(null);
                }

                itemHolder.mTimeText.setText(Util.diffTime(item.getPosttime()));

                // Listeners are set again on every bind because holders are recycled. Each one
                // captures this position's item and website, so a reused row acts on its current
                // article.
                itemHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows in a related list open through viewArticleFromRelative; other rows
                        // go through viewArticle with the event flag and id given to the
                        // constructor.
                        if (fromRelative) {
                            Util.viewArticleFromRelative(context, item);
                        } else {
                            Util.viewArticle(context, item, fromEvent, null, eventId);
                        }
                    }
                });

                itemHolder.mMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.showMorePopup(context, view, item, website);
                    }
                });


                // Theme colors are reapplied on every bind so recycled rows follow the current
                // theme. The divider and triangle views may be absent from a layout, so they are
                // skipped when null.
                ThemeManager.updateBackground(itemHolder.mRootLayout);
                ThemeManager.updateTextColor(itemHolder.mTimeText);
                ThemeManager.updateTextColor(itemHolder.mTitleText);
                ThemeManager.updateTextColor(itemHolder.mWebsiteText);
                if (itemHolder.mDivider != null) {
                    ThemeManager.updateBackground(itemHolder.mDivider);
                }
                if (itemHolder.mTriangeView != null) {
                    ThemeManager.updateTriangleView(itemHolder.mTriangeView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids belong to list slots, not to particular
        // articles.
        return position;
    }

    /**
     * Holder for ordinary article rows. ButterKnife fills its fields through
     * RelativeNewsAdapter$ViewHolder_ViewBinding when the constructor calls bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        View mRootLayout;
        @BindView(R.id.text_title)
        TextView mTitleText;
        @BindView(R.id.image_thumb)
        ImageView mImageThumb;
        @BindView(R.id.text_website)
        TextView mWebsiteText;
        @BindView(R.id.text_time)
        TextView mTimeText;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.button_more)
        ImageButton mMoreButton;
        @BindView(R.id.bg_triangle_view)
        public TriangleShapeView mTriangeView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
