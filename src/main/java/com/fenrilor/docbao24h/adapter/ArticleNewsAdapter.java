/*
 * Adapter for a simple article list with load-more paging. A scroll listener on the RecyclerView
 * calls the OnLoadMoreListener when the last visible row comes within visibleThreshold rows of the
 * end, and the loading flag blocks further calls until the caller signals completion with
 * setLoaded. onBindViewHolder fills each row with title, thumbnail, source site name and relative
 * time, wires the open and more-menu taps, and applies theme colours.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.OnLoadMoreListener;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.List;

public class ArticleNewsAdapter extends RecyclerView.Adapter {

    private final Activity context;
    /**
     * Example: with 20 items, a last visible position of 15 triggers (20 <= 15 + 5) while 14 does
     * not (20 > 19).
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Article> mDataset;

    public ArticleNewsAdapter(Activity activity, List<Article> dataset, RecyclerView view) {
        context = activity;
        mDataset = dataset;


        // The scroll listener is attached only for a LinearLayoutManager; with any other layout
        // manager load-more never fires.
        if (view.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();

            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set whether or not a listener is registered, so no further load-more
                        // fires until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Must be called once the new page has been added; otherwise the scroll listener stays
     * blocked.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_article, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry skips all binding, leaving the recycled row's views as they were.
        final Article item = mDataset.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (item != null) {
            // load data into view holder

            viewHolder.mTitleText.setText(item.getTitle());
            ImageLoader.loadThumbImage(context, item.getCoverUrl(), viewHolder.mImageThumb);

            // Site names come from the shared website map keyed by site id; an unknown id leaves
            // the site text unchanged.
            final Website website = DataLoader.getWebsiteMap().get(item.getSiteId());

            if (website != null) {
                viewHolder.mWebsiteText.setText(website.getName());
            }


            // Shows the post time as a difference from now, computed by Util.diffTime.
            viewHolder.mTimeText.setText(Util.diffTime(item.getPosttime()));

            viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.viewArticle(context, item, false, null, -1);
                }
            });

            viewHolder.mMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.showMorePopup(context, view, item, website);
                }
            });

            ThemeManager.updateBackground(viewHolder.mRootLayout);

            ThemeManager.updateTextColor(viewHolder.mTimeText);
            ThemeManager.updateTextColor(viewHolder.mTitleText);
            ThemeManager.updateTextColor(viewHolder.mWebsiteText);

            // The divider may be absent from the layout, since its binding is not required.
            if (viewHolder.mDivider != null) {
                ThemeManager.updateBackground(viewHolder.mDivider);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_root) View mRootLayout;
        @BindView(R.id.text_title) TextView mTitleText;
        @BindView(R.id.image_thumb) ImageView mImageThumb;
        @BindView(R.id.text_website) TextView mWebsiteText;
        @BindView(R.id.text_time) TextView mTimeText;
        @BindView(R.id.divider) View mDivider;
        @BindView(R.id.button_more) ImageButton mMoreButton;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

    }

    /**
     * The id is simply the row position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
