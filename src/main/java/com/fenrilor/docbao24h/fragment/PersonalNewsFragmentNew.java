/*
 * Shows a personalised article feed built from the site and category pairs the user visits most.
 * Each first-page load rebuilds up to ten of the most-visited pairs from
 * mApp.mMostVisitedWebsiteAndCategory and asks DataLoader for a page of articles for them. It then
 * drops excluded sites, reorders the rest by post time plus a visit-share bonus, and shows them in
 * a RecyclerView that pages onward through the mLast cursor. A refresh always starts from the
 * first page, and reaching the end appends the next one. On resume, a small probe request checks
 * for newer articles and shows a floating banner that reloads the list when tapped.
 */
package com.fenrilor.docbao24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.adapter.RecyclerViewAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.data.OnArticleDataLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;
import com.fenrilor.docbao24h.model.OnHideWebsiteEvent;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.FloatingRelativeLayout;
import com.fenrilor.docbao24h.util.OnLoadMoreListener;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalNewsFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Paging cursor taken from the last reply's getLast(). -1 asks for the first page, and while
     * it holds, loadMoreData does nothing.
     */
    private long mLast = -1;
    private List<Article> mArticles = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Time of the last request in milliseconds. It stays 0 until the first load, which keeps
     * checkAndLoadNewData idle before then.
     */
    private long mLastLoadingTime;
    private Handler mHandler = new Handler();
    private Website mWebTongHop;
    /**
     * Up to ten site/category pairs, most-visited first, rebuilt by updateTopReadLog and sent with
     * every request.
     */
    private List<ReadLog> mListTopReadLog = new ArrayList<>();

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_cap_nhat_bai_moi)
    FloatingRelativeLayout mCapNhatBaiMoiView;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    public static PersonalNewsFragmentNew newInstance() {
        return new PersonalNewsFragmentNew();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_news_new, container, false);
        ButterKnife.bind(this, mRootView);

        checkAndShowPersonalCategory();

        initRecyclerView();
        mRefreshLayout.setOnRefreshListener(this);

        return mRootView;
    }

    /**
     * Sorts the visit-count map by count, highest first, and keeps the first ten keys. The
     * comparator never returns 0, so every entry survives the putAll and equal counts stay in
     * arrival order. For example, counts A=5, B=9, C=5 arriving in that order give B, A, C. Fewer
     * than ten entries give a shorter list, and an empty map gives an empty one.
     */
    private void updateTopReadLog() {
        Comparator<ReadLog> comparator = new Comparator<ReadLog>() {
            @Override
            public int compare(ReadLog o1, ReadLog o2) {
                if (mApp.mMostVisitedWebsiteAndCategory.get(o1) > mApp.mMostVisitedWebsiteAndCategory.get(o2))
                    return -1;
                else
                    return 1;
            }
        };
        TreeMap<ReadLog, Integer> map = new TreeMap<>(comparator);

        map.putAll(mApp.mMostVisitedWebsiteAndCategory);

        mListTopReadLog = new ArrayList<ReadLog>();
        Set<ReadLog> set = map.keySet();
        Object[] objects = set.toArray();
        for (int i = 0; i < set.size(); i ++) {
            mListTopReadLog.add((ReadLog) objects[i]);
            if (mListTopReadLog.size() == 10)
                break;
        }
    }

    private void updatePersonalCategory(Set<Integer> set) {
        loadData();
    }

    /**
     * With no visit history the feed has nothing to request, so only the empty message is shown
     * and no load starts.
     */
    private void checkAndShowPersonalCategory() {
        if (mApp.mMostVisitedWebsiteAndCategory.size() > 0) {
            loadData();
            mEmptyText.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyLayoutChanged() {
        super.notifyLayoutChanged();

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();

        if (mRecyclerView == null)
            return;
        mRecyclerView.scrollToPosition(0);

        // A visible banner means newer articles were found, so going to the top also fetches them.
        if (mCapNhatBaiMoiView.getVisibility() == View.VISIBLE)
            loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateThemeColor();

        checkAndLoadNewData();
    }

    @Override
    public void checkAndLoadNewData() {
        // Runs only after the views are bound and one load has happened, and then only when more
        // than 120 s have passed: after 150 s it checks, after exactly 120 s it does not.
        if (mRefreshLayout == null)
            return;
        if (mLastLoadingTime == 0)
            return;
        if ((int)((System.currentTimeMillis() - mLastLoadingTime)/1000) > 120)
            checkNewData();
    }

    /**
     * Probes with a two-article first-page request and only compares the newest id with the head
     * of the current list. A different id shows the banner and leaves the list itself untouched.
     * mLastLoadingTime is reset as soon as the request is sent, so probes are at least 120 s
     * apart.
     */
    private void checkNewData() {
        DataLoader.loadPersonalArticlesCustom(mListTopReadLog, 2, -1, false, new OnArticleDataLoadedListener() {
            @Override
            public void onArticleDataLoaded(ArticleData articleData) {
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.setRefreshing(false);

                String newestArticleId = "";
                if (mArticles.size() > 0)
                    newestArticleId = mArticles.get(0).getArticleId();

                if (articleData != null && articleData.getData().getArticles() != null && articleData.getData().getArticles().size() > 0) {
                    if (!articleData.getData().getArticles().get(0).getArticleId().equals(newestArticleId)) {
                        mCapNhatBaiMoiView.setVisibility(View.VISIBLE);
                        mCapNhatBaiMoiView.doShow();
                    }
                }
            }
        });
        mLastLoadingTime = System.currentTimeMillis();
    }

    @Override
    public void updateThemeColor() {
        // Restyles decoration 0, the divider added in initRecyclerView, for the current theme,
        // then redraws the rows.
        if (mRecyclerView != null && isAdded()) {
            if (mRecyclerView.getItemDecorationAt(0) != null) {
                DividerItemDecoration dividerItemDecoration = ((DividerItemDecoration)mRecyclerView.getItemDecorationAt(0));
                if (!ThemeManager.IsDark)
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                else {
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                }
            }
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        mWebTongHop = DataManager.findWebsiteTongHop();

        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), mLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // mArticles is passed in once here, and afterwards it is only changed in place with clear,
        // add and remove, never reassigned.
        mAdapter = new RecyclerViewAdapter(mActivity, mArticles, mRecyclerView, false, mWebTongHop, true);
        mAdapter.setIsPersonalNews();
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter's load-more callback fetches the next page through loadMoreData.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        // floating button
        mCapNhatBaiMoiView.attachToRecyclerView(mRecyclerView);
        // Tapping the banner hides it and reloads the first page.
        mCapNhatBaiMoiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCapNhatBaiMoiView.setVisibility(View.GONE);
                mCapNhatBaiMoiView.hide();
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Recomputed on every load so the request uses the latest visit counts.
        updateTopReadLog();

        // stop the refresh indicator after 5 seconds at the latest
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.setRefreshing(false);
            }
        }, 5000);

        // The 5 s timeout above is still posted, so a spinner started by a pull also stops on this
        // early return.
        if (mListTopReadLog.size() == 0) {
            mEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyText.setVisibility(View.GONE);

        // Resets paging so that loadMoreData waits until this reply supplies a cursor.
        mLast = -1;
        // Asks for two extra articles per excluded website, because reorderAndFilter drops those
        // sites' articles. With 3 excluded sites the page size is 46.
        int additionalPostCount = mApp.mExcludeWebsiteId.size() * 2;
        DataLoader.loadPersonalArticlesCustom(mListTopReadLog, 40 + additionalPostCount, mLast, false, new OnArticleDataLoadedListener() {
            @Override
            public void onArticleDataLoaded(ArticleData articleData) {
                showDataOnUI(articleData);
            }
        });

        // Starts the 120 s window that checkAndLoadNewData measures.
        mLastLoadingTime = System.currentTimeMillis();
    }

    private void loadMoreData() {
        if (mLast == -1)
            return;

        // A null entry is the placeholder row, which showDataLoadMoreOnUI removes when the reply
        // arrives.
        mArticles.add(null);
        mAdapter.notifyItemInserted(mArticles.size() - 1);

        Log.e("ffff", "load more data " + mLast);
        int additionalPostCount = mApp.mExcludeWebsiteId.size() * 2;
        DataLoader.loadPersonalArticlesCustom(mListTopReadLog, 40 + additionalPostCount, mLast, true, new OnArticleDataLoadedListener() {
            @Override
            public void onArticleDataLoaded(ArticleData articleData) {
                showDataLoadMoreOnUI(articleData);
            }
        });
    }

    /**
     * A null or empty-bodied reply changes nothing. The old list stays, mLast stays -1 from
     * loadData so paging remains off, and the spinner is left to the 5 s timeout.
     */
    private void showDataOnUI(ArticleData articleData) {
        if (articleData == null || articleData.getData() == null || articleData.getData().getArticles() == null)
            return;

        doShowDataOnUI(articleData);

        mLast = articleData.getData().getLast();
    }

    private void doShowDataOnUI(ArticleData articleData) {
        if (articleData == null || articleData.getData().getArticles() == null) {
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);
            mCapNhatBaiMoiView.setVisibility(View.GONE);
            mCapNhatBaiMoiView.hide();
            mRecyclerView.scrollToPosition(0);
        } else {
            // The first page replaces the whole list, and Util.addAdItemToListArticles works on
            // the filtered list before the full redraw.
            mArticles.clear();
            mArticles.addAll(reorderAndFilter(articleData.getData().getArticles()));

            Util.addAdItemToListArticles(mActivity, mArticles);

            mAdapter.notifyDataSetChanged();
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);

            // The banner is hidden because the list now starts with the newest articles.
            mCapNhatBaiMoiView.setVisibility(View.GONE);
            mCapNhatBaiMoiView.hide();
            mRecyclerView.scrollToPosition(0);
        }

        mAdapter.setLoaded();
    }

    private void showDataLoadMoreOnUI(ArticleData articleData) {
        // The placeholder is removed, whatever the reply, only if it is still last. After the
        // remove, size() equals the index it held. Paging goes on: a page that failed is asked for
        // again from the same cursor.
        if (!mArticles.isEmpty() && mArticles.get(mArticles.size() - 1) == null) {
            mArticles.remove(mArticles.size() - 1);
            mAdapter.notifyItemRemoved(mArticles.size());
        }
        mAdapter.setLoaded();

        if (articleData == null || articleData.getData() == null || articleData.getData().getArticles() == null)
            return;

        mLast = articleData.getData().getLast();
        // Captured before both the addAll and the Util call, so the notified range spans every row
        // added by the two. For example, 50 rows plus 40 new articles and 2 more entries from Util
        // notify the range (50, 42).
        int currentSize = mArticles.size();
        mArticles.addAll(reorderAndFilter(articleData.getData().getArticles()));

        Util.addAdItemToListArticlesLoadMore(mActivity, mArticles);

        mAdapter.notifyItemRangeInserted(currentSize, mArticles.size() - currentSize);
    }

    /**
     * Keeps the articles whose site is not excluded and sorts them by score, highest first. A
     * score is the post time plus a bonus: the pair's share of all visits as a whole percent,
     * times 900000, or times 200000 for site id 14. For example, 30 of 120 visits gives 25, which
     * adds 22,500,000, or 5,000,000 for site 14. A pair with no recorded visits gets no bonus. The
     * largest bonus, 100 × 900000, fits in an int.
     */
    private List<Article> reorderAndFilter(List<Article> listArticles) {
        List<Article> listReorder = new ArrayList<>();
        final Map<Long, Long> map = new HashMap<>();

        int totalVisitedCount = 0;
        for (Map.Entry<ReadLog, Integer> entry : mApp.mMostVisitedWebsiteAndCategory.entrySet())
            totalVisitedCount += entry.getValue();

        for (Article article : listArticles) {
            if (mApp.mExcludeWebsiteId.contains(article.getSiteId()))
                continue;
            listReorder.add(article);

            Integer integer = mApp.mMostVisitedWebsiteAndCategory.get(new ReadLog(article.getSiteId(), article.getCatId()));
            int count = 0;
            if (integer != null)
                count =integer;

            int weight = 900000;
            if (article.getSiteId() == 14)
                weight = 200000;
            int num = (int)(count * 100.0f / totalVisitedCount);
            long score = article.getPosttime() + num * weight;

            // Scores are keyed by post time, so articles with the same post time share the score
            // written last.
            map.put(article.getPosttime(), score);
        }

        Collections.sort(listReorder, new Comparator<Article>() {
            @Override
            public int compare(Article article, Article t1) {
                // Descending by score; equal scores keep their order.
                return Long.compare(map.get(t1.getPosttime()), map.get(article.getPosttime()));
            }
        });

        return listReorder;
    }

    /**
     * Pull-to-refresh reloads from the first page.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Delivered on the main thread. It reloads from the first page so that excluded sites are
     * filtered again and the page size is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnHideWebsiteEvent event) {
        loadData();
    }
}
