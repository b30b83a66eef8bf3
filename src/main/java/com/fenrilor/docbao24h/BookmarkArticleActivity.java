/*
 * Lists the articles stored under the Paper key "bookmark_articles" in a RecyclerView. The list
 * first goes through Util.addAdItemToListArticles, and the inner adapter renders each entry either
 * as an article row or with one of three ad holders, chosen by the entry's ad type. Deleting a row
 * rewrites the stored list without that article and removes it from the shown list. Delete-all,
 * after a confirmation dialog, removes the whole key. Theme colors, including the divider
 * drawable, are reapplied on every resume, followed by a full rebind.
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

public class BookmarkArticleActivity extends BaseActivity {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.button_delete_all)
    Button mDeleteButton;
    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.layout_nav)
    View mNavLayout;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_empty)
    TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_articles);
        ButterKnife.bind(this);

        mTitleText.setText("Tin đánh dấu");
        mEmptyText.setText("Bạn chưa đánh dấu tin nào");

        // A missing key reads as null, and it is handled like an empty list. The empty label is
        // shown and no adapter or divider is set, which the null and count checks in
        // updateThemeColor and deleteAll rely on.
        List<Article> list = Paper.book().read("bookmark_articles", null);
        if (list != null && list.size() > 0) {
            // The list goes through the ad utility before the adapter wraps it, so any ad entries
            // in it are drawn by the ad holders and count as positions.
            Util.addAdItemToListArticles(this, list);
            BookmarkArticleAdapter adapter = new BookmarkArticleAdapter(list);
            //init view
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            // add a divider after each item for more clarity
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                    linearLayoutManager.getOrientation());
            mRecyclerView.addItemDecoration(dividerItemDecoration);

            // Stable ids come from getItemId, which returns the position.
            adapter.setHasStableIds(true);
            mRecyclerView.setAdapter(adapter);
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
        // The only decoration is the divider added in onCreate, so index 0 can be cast to
        // DividerItemDecoration; it exists only when the list was non-empty.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration decoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                decoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                decoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        // A full rebind is needed because each row applies theme colors in onBindViewHolder.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // The runnable passed to the alert dialog performs the wipe: it deletes the stored key,
        // clears the shown list including any ad entries, and switches to the empty state.
        Util.showAlertDialog(this, "Xoá hết tin đánh dấu", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                Paper.book().delete("bookmark_articles");
                // The adapter is null when the screen opened with no bookmarks, so the clear is
                // skipped then.
                if (mRecyclerView.getAdapter() != null) {
                    ((BookmarkArticleActivity.BookmarkArticleAdapter) mRecyclerView.getAdapter()).removeAllData();
                }
                mDeleteButton.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the shared article list. An entry whose ad type equals one of the three AdManager ad
     * constants is an ad row, and every other entry is an article row of type VIEW_ITEM.
     */
    public class BookmarkArticleAdapter extends RecyclerView.Adapter {
        private List<Article> mDataset;
        private static final int VIEW_ITEM = 2; //news
        private static final int VIEW_FB_AD = AdManager.AD_TYPE_FACEBOOK; //fb
        private static final int VIEW_ADMOB_AD = AdManager.AD_TYPE_ADMOB; //admob
        private static final int VIEW_SYSTEM_AD = AdManager.AD_TYPE_SYSTEM; //system

        public BookmarkArticleAdapter(List<Article> articles) {
            mDataset = articles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_FB_AD) {
                View itemView = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
                return new FacebookAdHolder(itemView);
            } else if (viewType == VIEW_ADMOB_AD) {
                View itemView = inflater.inflate(R.layout.ad_unit_admob, parent, false);
                return new AdmobAdHolder(itemView);
            } else if (viewType == VIEW_SYSTEM_AD) {
                View itemView = inflater.inflate(R.layout.ad_unit_system, parent, false);
                return new SystemAdHolder(itemView);
            } else if (viewType == VIEW_ITEM) {
                View itemView = inflater.inflate(R.layout.list_item_article, parent, false);
                return new ArticleViewHolder(itemView);
            }
            // getItemViewType only returns the four types handled above, so it never leads here.
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (mDataset.get(position).getAdType() == VIEW_FB_AD || mDataset.get(position).getAdType() == VIEW_ADMOB_AD
                    || mDataset.get(position).getAdType() == VIEW_SYSTEM_AD) {
                return mDataset.get(position).getAdType();
            }
            return VIEW_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null holder is skipped.
            if (holder == null) {
                return;
            }
            // The holder's class, fixed by the view type, decides how the entry is bound; the
            // article branch also wires clicks and theme colors.
            final Article item = mDataset.get(position);
            if (holder instanceof FacebookAdHolder) {
                ((FacebookAdHolder) holder).bindView(BookmarkArticleActivity.this, item, this);
            } else if (holder instanceof AdmobAdHolder) {
                ((AdmobAdHolder) holder).bindView(BookmarkArticleActivity.this, item, this);
            } else if (holder instanceof SystemAdHolder) {
                ((SystemAdHolder) holder).bindView(BookmarkArticleActivity.this, item);
            } else if (holder instanceof ArticleViewHolder) {
                ArticleViewHolder articleHolder = ((ArticleViewHolder) holder);
                articleHolder.mTitleText.setText(item.getTitle());
                ImageLoader.loadImage(BookmarkArticleActivity.this, item.getCoverUrl(), articleHolder.mImageThumb);
                // The site label and its click-through to that site's news come from the loaded
                // website map; an unknown site id gets the fixed name and no click-through.
                final Website website = DataLoader.getWebsiteMap().get(item.getSiteId());
                if (website != null) {
                    articleHolder.mWebsiteText.setText(website.getName());
                    articleHolder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BookmarkArticleActivity.this, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            startActivity(intent);
                        }
                    });
                } else {
                    articleHolder.mWebsiteText.setText("Báo Mới 24h");
                    articleHolder.mWebsiteText.setOnClickListener(null);
                }
                // The post time is shown as a relative time through Util.diffTime.
                articleHolder.mTimeText.setText(Util.diffTime(item.getPosttime()));
                articleHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.viewArticle(BookmarkArticleActivity.this, item, false, null, -1);
                    }
                });
                // The more and delete buttons may be absent from the row layout, hence the null
                // checks; on this screen the more button is hidden and the delete button shown.
                if (articleHolder.mMoreButton != null) {
                    articleHolder.mMoreButton.setVisibility(View.GONE);
                }
                if (articleHolder.mDeleteButton != null) {
                    articleHolder.mDeleteButton.setVisibility(View.VISIBLE);
                    articleHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored list is rewritten first, then the entry is removed from
                            // the shown list, and the whole list is refreshed because later
                            // positions shift.
                            deleteInCache(item);
                            mDataset.remove(item);
                            notifyDataSetChanged();
                            // When the shown list becomes empty, the screen switches to the same
                            // empty state as delete-all.
                            if (mDataset.size() == 0) {
                                mDeleteButton.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ThemeManager.updateImageButtonTint(articleHolder.mDeleteButton);
                }
                ThemeManager.updateTextColor(articleHolder.mTimeText);
                ThemeManager.updateTextColor(articleHolder.mTitleText);
                ThemeManager.updateTextColor(articleHolder.mWebsiteText);
                ThemeManager.updateBackground(articleHolder.mDivider);
                if (articleHolder.mTriangeView != null) {
                    ThemeManager.updateTriangleView(articleHolder.mTriangeView);
                }
            }
        }

        /**
         * Clears the shown list in place, which is the same list passed in from onCreate, and
         * refreshes the view.
         */
        public void removeAllData() {
            if (mDataset != null) {
                mDataset.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because onCreate builds the adapter only from a
            // non-null list.
            return mDataset.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so after a deletion every later row takes a new id.
            return position;
        }
    }
    /**
     * Reads a fresh copy of the stored list, removes the first entry whose article id equals the
     * given one, and writes the list back. For example, stored ids [a, b, c] with b deleted become
     * [a, c]. If the key is absent nothing is written; if no id matches, the list is written back
     * unchanged.
     */
    private void deleteInCache(Article article) {
        List<Article> result = Paper.book().read("bookmark_articles", null);
        if (result != null) {
            int position = -1;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getArticleId().equals(article.getArticleId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                result.remove(position);
            }
            Paper.book().write("bookmark_articles", result);
        }
    }
}
