/*
 * Lets the user choose which news websites to hide. Each row shows a switch that is on when that
 * site's id is in mApp.mExcludeWebsiteId. Toggling a switch adds or removes the id and writes the
 * whole collection to Paper under "exclude_website". It also shows the delete-all button only
 * while at least one id remains. deleteAll() passes Util.showAlertDialog a Runnable that empties
 * the collection, persists it, rebinds the rows and hides the button. onResume reapplies theme
 * colours and the divider drawable.
 */
package com.fenrilor.docbao24h;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExcludeWebsiteActivity extends BaseActivity {
    @BindView(R.id.layout_nav)
    View mNavLayout;
    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.button_delete_all)
    Button mDeleteButton;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_ly_bao_khong_doc);
        ButterKnife.bind(this);
        // The copy gives the adapter its own list, so removeAllData()'s clear() cannot empty the
        // list held by DataLoader.
        ArrayList<Website> websites = new ArrayList<>(DataLoader.getAllWebsites().getWebsites());
        ExcludeWebsiteAdapter adapter = new ExcludeWebsiteAdapter(websites);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // getItemId returns the position, which is stable here because the list order never
        // changes after creation.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // The button's initial state follows the stored selection, e.g. no hidden sites gives size
        // 0 and GONE, and two hidden sites give VISIBLE.
        if (mApp.mExcludeWebsiteId.size() > 0)
            mDeleteButton.setVisibility(View.VISIBLE);
        else
            mDeleteButton.setVisibility(View.GONE);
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
        ThemeManager.updateBackground(mDivider);
        ThemeManager.updateButton(mDeleteButton);
        // Index 0 is the DividerItemDecoration added in onCreate; the count check avoids a lookup
        // on an empty decoration list.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }
        // Rebinding reapplies the text colour and switch state to every visible row.
        if (mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // The Runnable is handed to Util.showAlertDialog together with the title and message; its
        // body does the actual reset.
        Util.showAlertDialog(this, "Hiện tin ở tất cả đầu báo", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                // Clearing in place empties the collection the rows and the toggle listeners read,
                // and the write makes the empty state persist.
                mApp.mExcludeWebsiteId.clear();
                Paper.book().write("exclude_website", mApp.mExcludeWebsiteId);

                if (mRecyclerView.getAdapter() != null) {
                    // Rebinding turns every visible switch off, since contains() is now false for
                    // all ids.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
                mDeleteButton.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    /**
     * Re-reads the stored set, removes the id and writes it back; if nothing is stored under the
     * key, storage is left unchanged.
     */
    private void deleteInCache(Integer id) {
        HashSet<Integer> items = Paper.book().read("exclude_website", null);
        Log.d("devDebug", "items:" + items);
        if (items != null) {
            items.remove(id);
            Paper.book().write("exclude_website", items);
        }
    }

    /**
     * Like deleteInCache, but adds the id; a missing stored set also leaves storage unchanged, so
     * the id is not saved.
     */
    private void addToCache(Integer id) {
        HashSet<Integer> items = Paper.book().read("exclude_website", null);
        Log.d("devDebug", "items:" + items);
        if (items != null) {
            items.add(id);
            Paper.book().write("exclude_website", items);
        }
    }

    /**
     * Binds one row per website in mDataset, with the list position used as the row id.
     */
    public class ExcludeWebsiteAdapter extends RecyclerView.Adapter {
        private List<Website> mDataset;

        public ExcludeWebsiteAdapter(List<Website> dataset) {
            mDataset = dataset;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_exclude_website, parent, false);
            return new ExcludeWebsiteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            // The position indexes mDataset directly, so it must stay within getItemCount().
            final Website website = mDataset.get(position);
            ExcludeWebsiteViewHolder holder = (ExcludeWebsiteViewHolder) rawHolder;

            holder.mNameText.setText(website.getName());
            if (holder.mSwitchHide != null) {
                holder.mSwitchHide.setVisibility(View.VISIBLE);
                // The switch reflects the current hidden set each time the row is bound, so a
                // recycled row never keeps a previous website's state.
                if (mApp.mExcludeWebsiteId.contains(website.getId())) {
                    holder.mSwitchHide.setOn(true);
                } else {
                    holder.mSwitchHide.setOn(false);
                }

                // A new listener is set on every bind, so a recycled switch acts on the website it
                // now shows rather than the one it showed before.
                holder.mSwitchHide.setOnToggledListener(new OnToggledListener() {
                    @Override
                    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                        if (isOn) {
                            mApp.mExcludeWebsiteId.add(website.getId());
                            // The whole collection is written after each change, so storage
                            // matches memory after every toggle.
                            Paper.book().write("exclude_website", mApp.mExcludeWebsiteId);
                            Toast.makeText(ExcludeWebsiteActivity.this, "Đã ẩn tin từ " + website.getName(), Toast.LENGTH_SHORT).show();
                        } else {
                            mApp.mExcludeWebsiteId.remove(website.getId());
                            Paper.book().write("exclude_website", mApp.mExcludeWebsiteId);
                            // Runs after the write above, so it re-reads the just-written set and
                            // removes the id again, which leaves it unchanged.
                            deleteInCache(website.getId());
                            Toast.makeText(ExcludeWebsiteActivity.this, "Bỏ ẩn tin từ " + website.getName(), Toast.LENGTH_SHORT).show();
                        }
                        // Turning off the last hidden site leaves size 0 and hides the button;
                        // turning on the first one shows it.
                        mDeleteButton.setVisibility(mApp.mExcludeWebsiteId.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
            // Applied on every bind, which is how updateThemeColor's notifyDataSetChanged
            // recolours existing rows.
            ThemeManager.updateTextColor(holder.mNameText);
        }

        /**
         * Clears only the adapter's copy made in onCreate and refreshes; the null check covers an
         * adapter built with a null list.
         */
        public void removeAllData() {
            if (mDataset != null) {
                mDataset.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Filling the fields in the constructor means each holder has its name text and switch
         * before onBindViewHolder runs.
         */
        public class ExcludeWebsiteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView mNameText;
            @BindView(R.id.switch_hide)
            LabeledSwitch mSwitchHide;

            public ExcludeWebsiteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
