/*
 * Shows a refreshable list of articles for one event. onCreateView binds the views, builds the
 * adapter over mArticles and calls loadData. loadData asks DataLoader for the articles and, when a
 * non-null list arrives, refills mArticles, lets Util add ad items and notifies the adapter.
 * Pull-to-refresh calls loadData again and posts a 5-second fallback that stops the spinner.
 * onResume calls updateThemeColor, which switches the divider between the light and dark drawable
 * and redraws the rows.
 */
package com.fenrilor.docbao24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.adapter.RelativeNewsAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnRelativeArticlesLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Asiad2018Fragment extends BaseFragment {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    private RelativeNewsAdapter mAdapter;
    /**
     * Handed to the adapter at construction; afterwards it is only changed in place and never
     * reassigned.
     */
    private List<Article> mArticles = new ArrayList<Article>();

    /**
     * Runs the delayed spinner-stop task that each refresh posts.
     */
    private Handler mHandler = new Handler();

    public static Asiad2018Fragment newInstance(){
        return new Asiad2018Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.fragment_asiad_2018, container, false);
        ButterKnife.bind(this, mRootView);

        mAdapter = new RelativeNewsAdapter(mActivity, mArticles, true, false, -1, false);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();

                // loadData clears the spinner only on a non-null result, so after 5000 ms this
                // stops it if it is still showing; every pull posts another such task.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 5000);

            }
        });

        // The first load has no 5-second fallback, since no pull has started the spinner.
        loadData();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateThemeColor();
    }

    @Override
    public void updateThemeColor(){
        // Returns quietly when the views have not been bound yet.
        if(mRecyclerView == null){
            return;
        }
        // Assumes decoration 0 is the divider added in onCreateView; a different decoration at
        // that index would fail the cast.
        if(mRecyclerView.getItemDecorationCount() > 0){
            DividerItemDecoration decoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if(!ThemeManager.IsDark){
                decoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            }else{
                decoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        // Forces every row to rebind so the adapter draws it with the current theme.
        if(mRecyclerView.getAdapter() != null){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(){
        DataLoader.loadEventInfo(18, new OnRelativeArticlesLoadedListener() {
            @Override
            public void onRelativeArticlesLoaded(List<Article> articles) {
                // A null result leaves the old rows on screen and the spinner running until the
                // refresh fallback stops it.
                if(articles != null){
                    mArticles.clear();
                    mArticles.addAll(articles);

                    // Util edits the refilled list before the adapter is notified, so the rows
                    // shown are whatever Util leaves in it.
                    Util.addAdItemToListArticles(mActivity, mArticles);

                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
