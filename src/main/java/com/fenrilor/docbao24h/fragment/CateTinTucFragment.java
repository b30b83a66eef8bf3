/*
 * Shows a paged, pull-to-refresh list of articles for one website and category, with the view
 * inflated later through a view stub. loadData fetches the first page with cursor -1. showDataOnUI
 * then replaces mArticles, stores the returned cursor in mLast and merges TinTaiTro items into the
 * list. loadMoreData appends a null placeholder and fetches from mLast, and showDataLoadMoreOnUI
 * swaps that placeholder for the next page. mArticles is the same list the adapter holds, so every
 * change is followed by a notify call. On resume, if more than two minutes have passed since the
 * last request, a two-item probe compares first article ids and shows mCapNhatBaiMoiView when they
 * differ; tapping that view reloads the list.
 */
package com.fenrilor.docbao24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.adapter.RecyclerViewAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnArticleDataLoadedListener;
import com.fenrilor.docbao24h.data.OnTinTaiTroLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.OnFirstAdLoaded;
import com.fenrilor.docbao24h.model.OnHideWebsiteEvent;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.FloatingRelativeLayout;
import com.fenrilor.docbao24h.util.OnLoadMoreListener;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CateTinTucFragment extends BaseViewStubFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_cap_nhat_bai_moi)
    FloatingRelativeLayout mCapNhatBaiMoiView;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    private RecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Website mWebsite;
    private Category mCategory;

    /**
     * Paging cursor from the last first-page or load-more reply; -1 means no page is loaded yet or
     * loadData has just reset it, and loadMoreData does nothing while it is -1.
     */
    private long mLast = -1L;
    /**
     * The adapter receives this same instance; null entries are load-more placeholders, and other
     * entries can be ad items or TinTaiTro wrappers besides articles.
     */
    private List<Article> mArticles = new ArrayList<>();

    private boolean mIsVideoFragment;
    /**
     * Wall-clock milliseconds when the last request was sent; it stays 0 until the first loadData,
     * which keeps checkAndLoadNewData from probing before then.
     */
    private long mLastLoadingTime;

    /**
     * The arguments go in a Bundle so they are restored when the fragment is re-created; Website
     * and Category must be Serializable for putSerializable.
     */
    public static CateTinTucFragment newInstance(Website website, Category category, boolean isVideoFragment) {
        CateTinTucFragment fragment = new CateTinTucFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("website", website);
        bundle.putSerializable("category", category);
        bundle.putBoolean("is_video_fragment", isVideoFragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewAfterViewStubInflated(View rootView, Bundle savedInstanceState) {
        mRootView = rootView;
        ButterKnife.bind(this, mRootView);

        // Without arguments, the recycler view and refresh listener are never set up, and loadData
        // returns early because mWebsite stays null.
        if (getArguments() != null) {
            mWebsite = (Website) getArguments().getSerializable("website");
            mCategory = (Category) getArguments().getSerializable("category");
            mIsVideoFragment = getArguments().getBoolean("is_video_fragment");

            initRecyclerView();

            mRefreshLayout.setOnRefreshListener(this);
        }

        loadData();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Null until the view stub has been inflated and bound.
        if (mRecyclerView == null) return;

        mRecyclerView.scrollToPosition(0);
        // A visible banner means the probe saw a different first article, so reaching the top also
        // reloads the list.
        if (mCapNhatBaiMoiView.getVisibility() == View.VISIBLE) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateThemeColor();
        checkAndLoadNewData();
        Log.e("lag", "CateTinTucFragment onResume");
    }

    /**
     * Items marked AD_TYPE_SYSTEM get a type from Util.getTypeAd again; this runs on every resume
     * and when OnFirstAdLoaded is posted.
     */
    private void checkAndUpdateAdType() {
        for (int i = 0; i < mArticles.size(); i++) {
            Article article = mArticles.get(i);
            if (article != null && article.getAdType() == AdManager.AD_TYPE_SYSTEM) {
                article.setAdType(Util.getTypeAd(mActivity, false));
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkAndLoadNewData() {
        checkAndUpdateAdType();

        if (mRefreshLayout == null) return;

        if (mLastLoadingTime == 0) return;

        // Example: a last request 150 s ago gives 150 > 120, so the probe runs; integer division
        // drops the leftover milliseconds.
        int soGiay = (int)((System.currentTimeMillis() - mLastLoadingTime) / (1000));
        if (soGiay > 2 * 60) { //2 phut
            checkNewData();
        }
    }

    private void checkNewData() {
        Log.e("ffff", "CHECK NEW DATA............");
        // Asks for only two articles from the top (cursor -1), since only the first id is
        // compared.
        DataLoader.loadArticlesByWebsiteAndCategory(mWebsite.getId(), mCategory.getId(),
                2, -1L, false, new OnArticleDataLoadedListener() {
                    @Override
                    public void onArticleDataLoaded(ArticleData articleData) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }

                        // With an empty list, the id stays an empty string, so any returned
                        // article counts as new.
                        String firstArticleId = "";
                        if (mArticles.size() > 0) {
                            firstArticleId = mArticles.get(0).getArticleId();
                        }

                        if (articleData != null) {
                            if (articleData.getData().getArticles() != null && articleData.getData().getArticles().size() > 0) {
                                if (!articleData.getData().getArticles().get(0).getArticleId().equals(firstArticleId)) {
                                    mCapNhatBaiMoiView.setVisibility(View.VISIBLE);
                                    mCapNhatBaiMoiView.doShow();
                                }
                            }
                        }
                    }
                });

        // The time is set when the request is sent, not when it returns, so the next probe waits
        // another two minutes whatever the reply.
        mLastLoadingTime = System.currentTimeMillis();
    }

    @Override
    public void updateThemeColor() {
        if (mRecyclerView != null && isAdded() && !mIsVideoFragment) {
            // Index 0 is the divider added in initRecyclerView; video lists add no divider, which
            // is why mIsVideoFragment is checked first.
            DividerItemDecoration divider = (DividerItemDecoration)mRecyclerView.getItemDecorationAt(0);
            if (divider != null) {
                if (!ThemeManager.IsDark) {
                    divider.setDrawable(getResources().getDrawable(R.drawable.divider));
                }
                else {
                    divider.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                }
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyLayoutChanged() {
        super.notifyLayoutChanged();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        // The empty text stays visible until the first valid reply hides it in showDataOnUI.
        mEmptyText.setVisibility(View.VISIBLE);

        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (!mIsVideoFragment) {
            DividerItemDecoration divider = new DividerItemDecoration(
                    mRecyclerView.getContext(), mLayoutManager.getOrientation());
            mRecyclerView.addItemDecoration(divider);
        }

        boolean isAllCateFragment = mCategory.getId() == 666666;
        mAdapter = new RecyclerViewAdapter(mActivity, mArticles, mRecyclerView, mIsVideoFragment, mWebsite, isAllCateFragment);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        mCapNhatBaiMoiView.attachToRecyclerView(mRecyclerView);
        mCapNhatBaiMoiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden before the reload so it does not stay on screen while the
                // new page arrives.
                mCapNhatBaiMoiView.setVisibility(View.GONE);
                mCapNhatBaiMoiView.hide();
                loadData();
            }
        });
    }

    /**
     * Used only for the 5-second refresh timeout in loadData.
     */
    private Handler mHandler = new Handler();

    @Override
    public void loadData() {
        Log.e("lag", "CateTinTucFragment loadData");

        // Stops the refresh spinner after 5 s even if no reply comes; it is posted even when
        // mWebsite is null and the method returns early.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }, 5000);

        if (mWebsite == null) return;

        // Resets the cursor so this request fetches from the top.
        mLast = -1L;

        int count = 0;
        // For website 666666, the page size grows by two per id in mApp.mExcludeWebsiteId; for
        // example, 3 ids ask for 20 + 6 = 26, and the reply then goes through Util.filterArticles.
        if (mWebsite.getId() == 666666)  {
            count = mApp.mExcludeWebsiteId.size() * 2;
        }

        DataLoader.loadArticlesByWebsiteAndCategory(mWebsite.getId(), mCategory.getId(),
                20 + count, mLast, false,
                new OnArticleDataLoadedListener() {
                    @Override
                    public void onArticleDataLoaded(ArticleData articleData) {
                        showDataOnUI(articleData);
                    }
                });

        mLastLoadingTime = System.currentTimeMillis();
    }

    /**
     * Uses the list cached on mApp when there is one; otherwise it fetches the list and caches a
     * copy. A null reply is not cached, so the next load asks again.
     */
    private void loadTinTaiTro() {
        if (mApp.mTinTaiTroList != null) {
            addTinTaiTroIntoList(mApp.mTinTaiTroList);
        } else {
            DataLoader.loadTinTaiTro(new OnTinTaiTroLoadedListener() {
                @Override
                public void onTinTaiTroLoaded(List<TinTaiTro> tinTaiTrosList) {
                    addTinTaiTroIntoList(tinTaiTrosList);

                    if (tinTaiTrosList != null) {
                        mApp.mTinTaiTroList = new ArrayList<>(tinTaiTrosList);
                    }
                }
            });
        }
    }

    /**
     * Only website 666666 gets these items, and only when the item's topics include this
     * category's id.
     */
    private void addTinTaiTroIntoList(List<TinTaiTro> tinTaiTrosList) {
        if (tinTaiTrosList == null) return;
        if (mWebsite.getId() != 666666) return;

        for (TinTaiTro tinTaiTro : tinTaiTrosList) {
            if (!TextUtils.isEmpty(tinTaiTro.getPosition())) {
                List<Integer> positionList = Util.convertToInteger(tinTaiTro.getPosition());
                List<Integer> topicsList = Util.convertToInteger(tinTaiTro.getTopics());

                if (topicsList.contains(mCategory.getId())) {
                    for (int i = 0; i < positionList.size(); i++) {
                        int position = positionList.get(i);
                        // them tin tai tro vao position
                        if (mArticles.size() > position) {
                            Article article = new Article();
                            article.setTinTaiTro(tinTaiTro);
                            mArticles.add(position, article);
                            mAdapter.notifyItemInserted(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * There is no cursor to page from until a first page has set mLast.
     */
    private void loadMoreData() {
        if (mLast == -1L) return;

        // The null entry is the loading placeholder; showDataLoadMoreOnUI removes it from the end
        // when the reply arrives.
        mArticles.add(null);
        mAdapter.notifyItemInserted(mArticles.size() - 1);

        Log.e("lag", "load more data " + mLast);

        int count = 0;
        if (mWebsite.getId() == 666666)  {
            count = mApp.mExcludeWebsiteId.size() * 2;
        }

        DataLoader.loadArticlesByWebsiteAndCategory(mWebsite.getId(), mCategory.getId(),
                20 + count, mLast, true,
                new OnArticleDataLoadedListener() {
                    @Override
                    public void onArticleDataLoaded(ArticleData articleData) {
                        showDataLoadMoreOnUI(articleData);
                    }
                });
    }

    /**
     * A failed reply leaves the list, cursor and empty text as they were; the refresh spinner is
     * then cleared only by the 5 s timeout posted in loadData.
     */
    private void showDataOnUI(ArticleData articleData) {
        if (articleData == null || articleData.getData() == null) return;
        if (articleData.getData().getArticles() == null) return;

        mEmptyText.setVisibility(View.GONE);
        doShowDataOnUI(articleData);

        // The cursor is stored after the list is rebuilt, and TinTaiTro items are merged last, so
        // their positions index the new list with its ad items already in place.
        mLast = articleData.getData().getLast();

        loadTinTaiTro();
    }

    private void doShowDataOnUI(ArticleData articleData) {
        Log.e("lag", "CateTinTucFragment doShowDataOnUI");
        if (articleData == null || articleData.getData().getArticles() == null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }

            mCapNhatBaiMoiView.setVisibility(View.GONE);
            mCapNhatBaiMoiView.hide();
            mRecyclerView.scrollToPosition(0);

            mAdapter.setLoaded();
            return;
        }

        // The list is cleared in place because the adapter holds this same instance.
        mArticles.clear();
        if (mWebsite.getId() == 666666) {
            mArticles.addAll(Util.filterArticles(mApp, articleData.getData().getArticles()));
        } else {
            mArticles.addAll(articleData.getData().getArticles());
        }

        // Ad items are added after filtering and before the adapter is notified.
        Util.addAdItemToListArticles(mActivity, mArticles);
        mAdapter.notifyDataSetChanged();

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mCapNhatBaiMoiView.setVisibility(View.GONE);
        mCapNhatBaiMoiView.hide();
        // The list returns to the top because its whole content was replaced.
        mRecyclerView.scrollToPosition(0);

        mAdapter.setLoaded();
    }

    private void showDataLoadMoreOnUI(ArticleData articleData) {
        // remove the loading placeholder added by loadMoreData, whatever the reply, and let paging
        // go on: a page that failed is asked for again from the same cursor
        if (!mArticles.isEmpty() && mArticles.get(mArticles.size() - 1) == null) {
            mArticles.remove(mArticles.size() - 1);
            // After the removal, the size equals the placeholder's old index.
            mAdapter.notifyItemRemoved(mArticles.size());
        }
        mAdapter.setLoaded();

        if (articleData == null || articleData.getData() == null) return;
        if (articleData.getData().getArticles() == null) return;

        mLast = articleData.getData().getLast();

        // curSize is read after the placeholder is removed, so the notified range starts exactly
        // where the new items land.
        int curSize = mArticles.size();

        if (mWebsite.getId() == 666666) {
            mArticles.addAll(Util.filterArticles(mApp, articleData.getData().getArticles()));
        } else {
            mArticles.addAll(articleData.getData().getArticles());
        }

        // The notified range counts whatever this call adds; for example, 10 items before and 33
        // after give a range of 23 starting at index 10.
        Util.addAdItemToListArticlesLoadMore(mActivity, mArticles);
        mAdapter.notifyItemRangeInserted(curSize, mArticles.size() - curSize);
    }

    /**
     * Runs on the main thread and reloads the list from the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnHideWebsiteEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnFirstAdLoaded event) {
        checkAndUpdateAdType();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The layout inflated into the view stub; it must contain the four ids bound by the view
     * binding.
     */
    @Override
    protected int getViewStubLayoutResource() {
        return R.layout.fragment_tin_tuc_trong_cate;
    }
}
