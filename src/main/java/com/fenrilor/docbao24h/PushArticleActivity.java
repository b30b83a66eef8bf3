/*
 * Lists push articles with ads mixed in, and opens an article or a site's article list on tap.
 * onCreate sets up the RecyclerView with PushArticleAdapter over mArticles and then calls
 * loadData. loadData's callback replaces mArticles with the loaded articles, inserts ad items
 * through Util.addAdItemToListArticles and refreshes the adapter. The adapter keeps the very list
 * it was constructed with, so it shows every change to mArticles after notifyDataSetChanged. Each
 * position's adType picks one of three ad holders or the article row, and onResume recolours the
 * screen and rebinds all rows for the current theme.
 */
package com.fenrilor.docbao24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.fenrilor.docbao24h.data.OnRelativeArticlesLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PushArticleActivity extends BaseActivity {


    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    private PushArticleAdapter mAdapter;

    private List<Article> mArticles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_articles);
        ButterKnife.bind(this);

        // The adapter is built over the still-empty mArticles, so rows appear only after
        // loadData's callback fills it.
        mAdapter = new PushArticleAdapter(mArticles);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        loadData();

    }

    private void loadData() {
        DataLoader.loadAllPushArticles(-1, new OnRelativeArticlesLoadedListener() {

            @Override
            public void onRelativeArticlesLoaded(List<Article> articles) {
                // A null result leaves whatever is shown in place; a non-null one replaces it
                // entirely, even if it is empty.
                if (articles != null) {
                    mArticles.clear();
                    mArticles.addAll(articles);
                    // Ad items go into the same list after the articles and before the refresh, so
                    // positions and the item count include them.
                    Util.addAdItemToListArticles(PushArticleActivity.this, mArticles);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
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

        // onCreate always adds the divider, so index 0 is that DividerItemDecoration; the dark
        // flag picks which drawable it uses.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }

        if (mRecyclerView.getAdapter() != null) {
            // The full rebind reapplies theme colours inside each row in onBindViewHolder.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    public class PushArticleAdapter extends RecyclerView.Adapter {


        private List<Article> mDataset;
        /**
         * Article rows use 2, a value distinct from the three ad types, so the view-type switch
         * can tell them apart.
         */
        private static final int VIEW_ITEM = 2;

        public PushArticleAdapter(List<Article> dataSet) {
            mDataset = dataSet;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns only the three ad types or VIEW_ITEM, so one branch below
            // always matches and the null start value is never returned.
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view;

            // 22, 33 and 44 are the ad item types (Facebook, AdMob, system)
            if (viewType == AdManager.AD_TYPE_FACEBOOK) {
                view = layoutInflater.inflate(R.layout.ad_unit_facebook, parent, false);
                viewHolder = new FacebookAdHolder(view);

            } else if (viewType == AdManager.AD_TYPE_ADMOB) {
                view = layoutInflater.inflate(R.layout.ad_unit_admob, parent, false);
                viewHolder = new AdmobAdHolder(view);

            } else if (viewType == AdManager.AD_TYPE_SYSTEM) {
                view = layoutInflater.inflate(R.layout.ad_unit_system, parent, false);
                viewHolder = new SystemAdHolder(view);

            } else if (viewType == VIEW_ITEM) {
                view = layoutInflater.inflate(R.layout.list_item_article, parent, false);
                viewHolder = new ArticleViewHolder(view);

            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Any adType other than the three ad types, for example 0, falls through to VIEW_ITEM
            // and is drawn as a plain article row.
            if (mDataset.get(position).getAdType() == AdManager.AD_TYPE_FACEBOOK
                    || mDataset.get(position).getAdType() == AdManager.AD_TYPE_ADMOB
                    || mDataset.get(position).getAdType() == AdManager.AD_TYPE_SYSTEM)
                return mDataset.get(position).getAdType();
            return VIEW_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // A null holder or a null entry in the list leaves the row unbound rather than
            // failing.
            if (viewHolder == null)
                return;

            Article item = mDataset.get(position);
            if (item == null)
                return;


            // Holders are matched by class, mirroring the view types, and the ad holders bind
            // themselves from the same Article entry. The Facebook and AdMob holders also receive
            // this adapter.
            if (viewHolder instanceof FacebookAdHolder) {
                FacebookAdHolder h = (FacebookAdHolder) viewHolder;
                h.bindView(PushArticleActivity.this, item, this);
            } else if (viewHolder instanceof AdmobAdHolder) {
                AdmobAdHolder h = (AdmobAdHolder) viewHolder;
                h.bindView(PushArticleActivity.this, item, this);
            } else if (viewHolder instanceof SystemAdHolder) {
                SystemAdHolder h = (SystemAdHolder) viewHolder;
                h.bindView(PushArticleActivity.this, item);
            } else if (viewHolder instanceof ArticleViewHolder) {
                ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
                holder.mTitleText.setText(item.getTitle());
                ImageLoader.loadImage(PushArticleActivity.this, item.getCoverUrl(), holder.mImageThumb);

                // The site name and its click target come from getWebsiteMap()'s entry for the
                // article's site id; without one, the fixed name and no click target.
                Website website = DataLoader.getWebsiteMap().get(item.getSiteId());
                if (website != null) {
                    holder.mWebsiteText.setText(website.getName());
                    // The listener captures this row's website, so a tap opens
                    // NewsByWebsiteActivity for the site shown at bind time.
                    holder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PushArticleActivity.this, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.mWebsiteText.setText("Báo Mới 24h");
                    // Clearing the listener matters because holders are reused; a row that earlier
                    // showed a known site would otherwise keep opening that site.
                    holder.mWebsiteText.setOnClickListener(null);
                }


                // The time label is the post time turned into relative text by Util.diffTime.
                holder.mTimeText.setText(Util.diffTime(item.getPosttime()));
                holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.viewArticle(PushArticleActivity.this, item, false, null, -1);
                    }
                });

                // Menu and delete controls are hidden on this screen. The more button and the
                // triangle view are checked for null because the holder may lack them, while the
                // delete button is assumed present.
                if (holder.mMoreButton != null) {
                    holder.mMoreButton.setVisibility(View.GONE);
                }
                holder.mDeleteButton.setVisibility(View.GONE);

                if (holder.mTriangeView != null) {
                    holder.mTriangeView.setVisibility(View.GONE);
                }

                ThemeManager.updateTextColor(holder.mTimeText);
                ThemeManager.updateTextColor(holder.mTitleText);
                ThemeManager.updateTextColor(holder.mWebsiteText);
                ThemeManager.updateBackground(holder.mDivider);
                ThemeManager.updateImageButtonTint(holder.mDeleteButton);
                if (holder.mTriangeView != null) {
                    ThemeManager.updateTriangleView(holder.mTriangeView);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Returning true tells RecyclerView to recycle the holder even when its views are in a
         * transient state, such as during an animation.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            return true;
        }

    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }
}
