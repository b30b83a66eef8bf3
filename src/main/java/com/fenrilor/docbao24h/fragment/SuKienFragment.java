/*
 * Lists events in a pull-to-refresh RecyclerView. Each row shows the event name, a nested list of
 * its articles, and a link that opens EventArticlesActivity for that event. loadData fetches all
 * events through DataLoader and replaces mEventDatas in place for the adapter to render. It runs
 * when the view is created and on every pull. The divider drawables of the outer list and of each
 * nested list follow ThemeManager.IsDark and are restyled on resume.
 */
package com.fenrilor.docbao24h.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.fenrilor.docbao24h.EventArticlesActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.adapter.RelativeNewsAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnEventLoadedListener;
import com.fenrilor.docbao24h.model.Datum;
import com.fenrilor.docbao24h.model.EventData;
import com.fenrilor.docbao24h.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class SuKienFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    private EventAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Changed only in place by loadData, because the adapter holds this same list.
     */
    private List<Datum> mEventDatas = new ArrayList<>();

    public static SuKienFragment newInstance() {
        return new SuKienFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_su_kien, container, false);
        ButterKnife.bind(this, mRootView);

        initRecyclerView();
        // Loads as soon as the list and adapter exist, so the reply has somewhere to go.
        loadData();

        mRefreshLayout.setOnRefreshListener(this);

        return mRootView;
    }

    @Override
    public void loadData() {
        // A null reply or body keeps the old events, but the spinner is stopped either way.
        DataLoader.loadAllEvents(new OnEventLoadedListener() {
            @Override
            public void onEventDataLoaded(EventData eventData) {
                if (eventData != null && eventData.getData() != null) {
                    mEventDatas.clear();
                    mEventDatas.addAll(eventData.getData());

                    mAdapter.notifyDataSetChanged();
                }

                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the theme each time the fragment comes back.
        updateThemeColor();
    }

    @Override
    public void updateThemeColor() {
        // Restyles divider decoration 0 for the current theme, then redraws the rows, which also
        // restyles the nested lists in onBindViewHolder.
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
        // A fixed size lets changes in the adapter's content skip relayout of the RecyclerView
        // itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), mLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Receives mEventDatas itself, so loadData's in-place clear and addAll appear after
        // notifyDataSetChanged.
        mAdapter = new EventAdapter(mEventDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Shows one row per event from the list passed to the constructor, which it keeps by reference
     * without copying.
     */
    public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
        private List<Datum> mDataset;

        public EventAdapter(List<Datum> dataset) {
            mDataset = dataset;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each bind builds a fresh RelativeNewsAdapter and LinearLayoutManager for the nested
            // list from this event's articles.
            final Datum item = mDataset.get(position);

            holder.mNameText.setText(item.getEventName());

            if (item.getContentArticle() != null) {
                RelativeNewsAdapter newsAdapter = new RelativeNewsAdapter(mActivity, item.getContentArticle(), true, false, item.getEventId(), false);
                holder.mArticlesList.setAdapter(newsAdapter);
                holder.mArticlesList.setLayoutManager(new LinearLayoutManager(mActivity));

                // Rows are recycled, so the divider is added only the first time. Later binds only
                // set its drawable for the current theme, which leaves exactly one divider per
                // nested list.
                if (holder.mArticlesList.getItemDecorationCount() == 0) {
                    holder.mArticlesList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
                    DividerItemDecoration dividerItemDecoration = ((DividerItemDecoration)(holder.mArticlesList.getItemDecorationAt(0)));
                    if (!ThemeManager.IsDark)
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    else {
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                    }
                } else {
                    DividerItemDecoration dividerItemDecoration = ((DividerItemDecoration)holder.mArticlesList.getItemDecorationAt(0));

                    if (!ThemeManager.IsDark)
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    else
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                }
            } else {
                // No articles: a recycled row drops the nested list of the event it showed before.
                holder.mArticlesList.setAdapter(null);
            }

            // The listener captures this bind's item and is replaced on every rebind, so a
            // recycled row opens the event it now shows.
            holder.mDocThemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToEventDetails(item);
                }
            });
        }

        /**
         * The whole event is sent as the "event_data" extra. This putExtra call compiles only
         * because Datum is Serializable or Parcelable.
         */
        private void goToEventDetails(Datum item) {
            Intent intent = new Intent(mActivity, EventArticlesActivity.class);
            intent.putExtra("event_data", item);
            mActivity.startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Holds the views of one event row, bound from the row view when the holder is built.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout_root)
            View mRootLayout;

            @BindView(R.id.text_name)
            TextView mNameText;

            @BindView(R.id.list_articles)
            RecyclerView mArticlesList;

            @BindView(R.id.text_doc_them)
            TextView mDocThemText;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
