/*
 * Lists trending articles of one of two kinds, chosen by the "trending_type" extra, in a paged
 * RecyclerView with pull-to-refresh. loadData fetches the first page and replaces the list. The
 * adapter's load-more callback runs loadMoreData, which appends the next page using the cursor
 * mLast that the previous response returned. Both go through DataLoader.loadTrendingArticles and
 * update the UI from its listener. onResume reapplies theme colors to the bars, divider and rows.
 */
package com.fenrilor.docbao24h;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.adapter.ArticleNewsAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnTrendingArticlesLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.OnLoadMoreListener;
import com.fenrilor.docbao24h.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class FullTrendingArticlesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    private ArticleNewsAdapter mAdapter;
    /**
     * Handed to the adapter once in onCreate; after that it is only changed in place with clear
     * and addAll, never reassigned.
     */
    private List<Article> mArticles = new ArrayList<>();
    /**
     * Paging cursor. -1 requests the first page and also makes loadMoreData do nothing until a
     * response stores its lastId here.
     */
    private long mLast;
    /**
     * Read from the intent with a default of 0; the title checks for 0, while the endpoint choice
     * checks for 1.
     */
    private int mType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_trending_articles);
        ButterKnife.bind(this);

        mType = getIntent().getIntExtra("trending_type", 0);

        if (mType == 0) {
            mTitleText.setText("Bài được đọc nhiều nhất");
        } else {
            mTitleText.setText("Bài báo hữu ích nhất");
        }

        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new ArticleNewsAdapter(this, mArticles, mRecyclerView);
        // Stable ids have to be enabled before setAdapter, because RecyclerView throws once the
        // adapter has registered observers.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        loadData();
    }

    private void loadMoreData() {
        // Skips loading while the cursor is -1, which holds before the first page arrives, right
        // after a refresh resets it, and whenever a response returned -1 as lastId.
        if (mLast == -1) {
            return;
        }
        DataLoader.loadTrendingArticles(mType == 1 ? "http://api.newsapp.example/newsapp/api/v1.0/articles/mostlike" : "http://api.newsapp.example/newsapp/api/v1.0/articles/mostread", mLast, new OnTrendingArticlesLoadedListener() {
            @Override
            public void onTrendingArticlesLoaded(List<Article> articles, long lastId) {
                // A null list leaves mLast unchanged, so the next load-more request asks for the
                // same page again.
                if (articles != null) {
                    mLast = lastId;
                    showDataLoadMoreOnUI(articles);
                }
            }
        });
    }

    private void loadData() {
        // Resetting the cursor makes this a first-page request and blocks loadMoreData until the
        // reply arrives.
        mLast = -1;
        DataLoader.loadTrendingArticles(mType == 1 ? "http://api.newsapp.example/newsapp/api/v1.0/articles/mostlike" : "http://api.newsapp.example/newsapp/api/v1.0/articles/mostread", mLast, new OnTrendingArticlesLoadedListener() {
            @Override
            public void onTrendingArticlesLoaded(List<Article> articles, long lastId) {
                if (articles != null) {
                    mLast = lastId;
                    showDataOnUI(articles);
                } else if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showDataOnUI(List<Article> articles) {
        // Replaces every row, so a full notifyDataSetChanged is used. It then stops a running
        // refresh and calls setLoaded on the adapter, as is done after each page shown.
        mArticles.clear();
        mArticles.addAll(articles);
        mAdapter.notifyDataSetChanged();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.setLoaded();
    }

    private void showDataLoadMoreOnUI(List<Article> articles) {
        // Index where the new rows start. Example: 20 rows plus a page of 10 notifies an insert of
        // 10 items starting at position 20, covering positions 20 through 29.
        int oldIndex = mArticles.size();
        mArticles.addAll(articles);
        mAdapter.notifyItemRangeInserted(oldIndex, articles.size());
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.setLoaded();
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
        ThemeManager.updateBackground(mDivider);

        ThemeManager.updateImageButtonTint(mBackButton);
        // Decoration 0 is the divider added in onCreate, the only decoration this activity adds;
        // its drawable is swapped to match the light or dark theme.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration dec = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                dec.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                dec.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        if (mRecyclerView.getAdapter() != null) {
            // Rebinds every row so the visible items are redrawn after the theme change.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page; once the reply succeeds, any appended
        // pages are discarded.
        loadData();
    }
}
