/*
 * Shows the reading history stored under the Paper key "history_articles" as a list mixed with ad
 * rows, and lets the user delete one article or all of them while keeping storage in step.
 * onCreate reads the list, passes it to Util.addAdItemToListArticles and hands it to the inner
 * HistoryArticleAdapter; a missing or empty history shows the empty text instead. Deleting one row
 * goes through deleteInCache, which rereads the stored list, edits it and writes it back, while
 * the adapter edits its in-memory list. Delete-all removes the key and clears the adapter.
 * onResume reapplies theme colors.
 */
package com.fenrilor.docbao24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.adapter.AdmobAdHolder;
import com.fenrilor.docbao24h.adapter.ArticleViewHolder;
import com.fenrilor.docbao24h.adapter.FacebookAdHolder;
import com.fenrilor.docbao24h.adapter.SystemAdHolder;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import io.paperdb.Paper;

import java.util.List;

public class HistoryArticleActivity extends BaseActivity {

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.button_delete_all)
    Button mDeleteButton;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_articles);
        ButterKnife.bind(this);

        mTitleText.setText("Tin đã đọc");

        // A null default covers a missing key; the list read here becomes the adapter's dataset.
        List<Article> history = Paper.book().read("history_articles", null);

        if (history != null && history.size() > 0) {

            // Runs only when there is history. Afterwards the list may hold entries whose ad type
            // sends them to ad holders in getItemViewType.
            Util.addAdItemToListArticles(this, history);

            HistoryArticleAdapter historyAdapter = new HistoryArticleAdapter(history);
            mRecyclerView.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
            mRecyclerView.addItemDecoration(dividerItemDecoration);

            // Set before setAdapter, because RecyclerView rejects the change once the adapter has
            // observers; the ids are positions, as getItemId shows.
            historyAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(historyAdapter);

            // The delete-all button and the empty text are toggled as a pair here, in deleteAll
            // and in the per-row delete.
            mDeleteButton.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        } else {
            mDeleteButton.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateThemeColor();
    }

    private void updateThemeColor() {

        ThemeManager.updateBackground(mNavLayout);
        ThemeManager.updateTextColor(mTitleText);
        ThemeManager.updateBackground(mRootLayout);

        ThemeManager.updateImageButtonTint(mBackButton);
        ThemeManager.updateButton(mDeleteButton);
        // Decoration 0 is the divider added in onCreate; it exists only when history was present,
        // hence the count check.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration dec = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                dec.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                dec.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        if (mRecyclerView.getAdapter() != null) {
            // Rebinds every row, and onBindViewHolder reapplies theme colors to each one.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // The Runnable is the confirm action passed to Util.showAlertDialog; nothing is deleted
        // before it runs.
        Util.showAlertDialog(this, "Xoá hết tin đã đọc", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                Paper.book().delete("history_articles");
                // The adapter is null when the history was empty at start; in that case only the
                // two views are toggled.
                if (mRecyclerView.getAdapter() != null) {
                    ((HistoryArticleAdapter) mRecyclerView.getAdapter()).removeAllData();
                }
                mDeleteButton.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void deleteInCache(Article article) {
        // Rereads the stored list instead of using the adapter's list, which may contain ad
        // entries. It removes the first entry whose non-null article id equals the given one and
        // writes the list back, unchanged if nothing matched. An article with a null id therefore
        // never matches.
        List<Article> history = Paper.book().read("history_articles", null);
        if (history != null) {
            int pos = -1;
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).getArticleId() != null && history.get(i).getArticleId().equals(article.getArticleId())) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                history.remove(pos);
            }
            Paper.book().write("history_articles", history);
        }
    }

    /**
     * Adapter over the in-memory history with ad rows mixed in; as an inner class it reaches the
     * activity's views and deleteInCache.
     */
    public class HistoryArticleAdapter extends RecyclerView.Adapter {

        /**
         * View type for article rows. It must differ from every AdManager ad type, or
         * getItemViewType would send articles to an ad layout.
         */
        private static final int VIEW_ITEM = 2;

        /**
         * The same list object the activity read; removals here reach storage only through
         * deleteInCache.
         */
        private List<Article> mDataset;

        public void removeAllData() {
            if (mDataset != null) {
                mDataset.clear();
                notifyDataSetChanged();
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public HistoryArticleAdapter(List<Article> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view; 22, 33 and 44 are the Facebook, AdMob and system ad types
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == AdManager.AD_TYPE_FACEBOOK) {
                View adView = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
                return new FacebookAdHolder(adView);
            } else if (viewType == AdManager.AD_TYPE_ADMOB) {
                View adView = inflater.inflate(R.layout.ad_unit_admob, parent, false);
                return new AdmobAdHolder(adView);
            } else if (viewType == AdManager.AD_TYPE_SYSTEM) {
                View adView = inflater.inflate(R.layout.ad_unit_system, parent, false);
                return new SystemAdHolder(adView);
            } else if (viewType == VIEW_ITEM) {
                View articleView = inflater.inflate(R.layout.list_item_article, parent, false);
                return new ArticleViewHolder(articleView);
            }
            // Unknown view types yield a null holder, which onBindViewHolder checks for and skips.
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Each of the three ad types is returned as the view type itself; everything else
            // becomes VIEW_ITEM.
            if (mDataset.get(position).getAdType() == AdManager.AD_TYPE_FACEBOOK || mDataset.get(position).getAdType() == AdManager.AD_TYPE_ADMOB || mDataset.get(position).getAdType() == AdManager.AD_TYPE_SYSTEM) {
                return mDataset.get(position).getAdType();
            } else {
                return VIEW_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder == null) {
                return;
            }
            final Article item = mDataset.get(position);
            // The Facebook and AdMob holders also receive this adapter; the system ad holder gets
            // only the activity and the item.
            if (viewHolder instanceof FacebookAdHolder) {
                FacebookAdHolder holder = (FacebookAdHolder) viewHolder;
                holder.bindView(HistoryArticleActivity.this, item, this);
            } else if (viewHolder instanceof AdmobAdHolder) {
                AdmobAdHolder holder = (AdmobAdHolder) viewHolder;
                holder.bindView(HistoryArticleActivity.this, item, this);
            } else if (viewHolder instanceof SystemAdHolder) {
                SystemAdHolder holder = (SystemAdHolder) viewHolder;
                holder.bindView(HistoryArticleActivity.this, item);
            } else if (viewHolder instanceof ArticleViewHolder) {
                final ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
                holder.mTitleText.setText(item.getTitle());
                ImageLoader.loadImage(HistoryArticleActivity.this, item.getCoverUrl(), holder.mImageThumb);
                // If the site id has no entry in the website map, the fixed name is shown and the
                // click listener removed.
                final Website website = DataLoader.getWebsiteMap().get(item.getSiteId());
                if (website != null) {
                    holder.mWebsiteText.setText(website.getName());
                    // Tapping the site name opens NewsByWebsiteActivity, with the Website object
                    // as the "website" extra.
                    holder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HistoryArticleActivity.this, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.mWebsiteText.setText("Báo Mới 24h");
                    holder.mWebsiteText.setOnClickListener(null);
                }
                holder.mTimeText.setText(Util.diffTime(item.getPosttime()));

                holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.viewArticle(HistoryArticleActivity.this, item, false, null, -1);
                    }
                });

                // History rows hide the more button and show a delete button; both are
                // null-checked because the row layout may lack them.
                if (holder.mMoreButton != null) {
                    holder.mMoreButton.setVisibility(View.GONE);
                }

                if (holder.mDeleteButton != null) {
                    holder.mDeleteButton.setVisibility(View.VISIBLE);
                    holder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the article from storage first, then from the list by
                            // equals. A full refresh follows because later rows shift and their
                            // ids are positions.
                            deleteInCache(item);
                            mDataset.remove(item);
                            HistoryArticleAdapter.this.notifyDataSetChanged();
                            // The button and text flip only when the list is completely empty, ad
                            // entries included.
                            if (mDataset.size() == 0) {
                                mDeleteButton.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ThemeManager.updateImageButtonTint(holder.mDeleteButton);
                }

                // Theme colors are applied on every bind, which is why a full notify in
                // updateThemeColor recolors the visible rows.
                ThemeManager.updateTextColor(holder.mTimeText);
                ThemeManager.updateTextColor(holder.mTitleText);
                ThemeManager.updateTextColor(holder.mWebsiteText);
                ThemeManager.updateBackground(holder.mDivider);
                if (holder.mTriangeView != null) {
                    ThemeManager.updateTriangleView(holder.mTriangeView);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable id, so an item's id changes when a row above it
            // is removed.
            return position;
        }
    }

}
