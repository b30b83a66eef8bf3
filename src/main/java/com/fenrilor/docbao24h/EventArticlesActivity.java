/*
 * Shows the articles of a single event, which arrives in the launching Intent as a Datum stored
 * under "event_data". onCreate binds the views and finishes the screen if that extra is absent. It
 * then titles the screen with the event name and builds a vertical, divided list over mArticles
 * before calling loadData(). The loader callback refills mArticles in place and notifies the
 * adapter it was handed. On every onResume the current ThemeManager colours and divider drawable
 * are reapplied, so a theme change made elsewhere shows up when the user returns.
 */
package com.fenrilor.docbao24h;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.adapter.RelativeNewsAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnRelativeArticlesLoadedListener;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Datum;
import com.fenrilor.docbao24h.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class EventArticlesActivity extends BaseActivity {
    @BindView(R.id.layout_nav)
    View mNavLayout;
    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Set once in onCreate; the rest of the class assumes it is non-null, which the early finish()
     * guarantees.
     */
    private Datum mEventData;
    /**
     * The same list object is passed to the adapter, so loadData() changes its contents rather
     * than assigning a new list.
     */
    private List<Article> mArticles = new ArrayList<>();
    private RelativeNewsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_articles);
        ButterKnife.bind(this);

        mEventData = (Datum) getIntent().getSerializableExtra("event_data");
        if (mEventData == null) {
            // The return is needed: without it the next line would dereference the null
            // mEventData.
            finish();
            return;
        }
        mTitleText.setText(mEventData.getEventName());

        mAdapter = new RelativeNewsAdapter(this, mArticles, true, false, -1, false);
        // Stable ids let RecyclerView match row views across the full notifyDataSetChanged()
        // refreshes used by this class.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        // This is the only decoration added, so it sits at index 0, which is where
        // updateThemeColor() looks for it.
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        // The event id selects which articles DataLoader fetches; the listener receives them as a
        // list of Article.
        DataLoader.loadEventInfo(mEventData.getEventId(), new OnRelativeArticlesLoadedListener() {
            @Override
            public void onRelativeArticlesLoaded(List<Article> articles) {
                // A null result leaves whatever is already displayed unchanged; a non-null one
                // replaces the whole list, e.g. 3 old rows and 5 loaded articles give 5 rows.
                if (articles != null) {
                    mArticles.clear();
                    mArticles.addAll(articles);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first display is themed too.
        updateThemeColor();
    }

    private void updateThemeColor() {
        ThemeManager.updateBackground(mNavLayout);
        ThemeManager.updateTextColor(mTitleText);
        ThemeManager.updateBackground(mRootLayout);
        ThemeManager.updateImageButtonTint(mBackButton);
        ThemeManager.updateBackground(mDivider);
        // The guard skips divider recolouring if no decoration is present; the cast relies on
        // index 0 being the DividerItemDecoration added in onCreate.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        // Rebinding every row lets the adapter apply the new theme colours to item views that
        // already exist.
        if (mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }
}
