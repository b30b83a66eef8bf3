/*
 * Shows the categories of the combined site from DataManager.findWebsiteTongHop in a drag-sortable
 * list and stores the user's chosen order. onCreate sorts the categories with
 * Util.sortTongHopCategory, fills mCategories and the parallel id list mCategoryIds in the same
 * order, and hands the categories to OrderCategoryAdapter. Each drop moves one id inside
 * mCategoryIds, writes the whole list to Paper under "category_order" and raises
 * mApp.mChangeCategoryOrder. resetDefault rewrites both lists from the site's unsorted categories
 * and saves them the same way. onResume reapplies theme colours to the screen and, through a full
 * rebind, to every row.
 */
package com.fenrilor.docbao24h;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.drag.DragAdapter;
import com.fenrilor.docbao24h.drag.DragRecyclerView;
import com.fenrilor.docbao24h.drag.OnDragListener;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryActivity extends BaseActivity {


    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(android.R.id.list)
    DragRecyclerView mRecyclerView;

    private OrderCategoryAdapter mAdapter;

    private List<Category> mCategories = new ArrayList<>();

    /** Ids in display order, shared by the drop handler and resetDefault. */
    private final List<Integer> mCategoryIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sap_xep_category);
        ButterKnife.bind(this);

        Toast.makeText(this, "Giữ & kéo để sắp xếp các đầu mục theo sở thích của bạn.", Toast.LENGTH_SHORT).show();

        Website website = DataManager.findWebsiteTongHop();
        // Without the combined site nothing is set up: the list gets no adapter and no divider,
        // which updateThemeColor checks for.
        if (website != null) {

            // Rows appear in the sorted order, and ids are collected in that same order so an
            // adapter position equals an index in mCategoryIds.
            Website tongHop = Util.sortTongHopCategory(website);

            mCategories.clear();
            mCategories.addAll(tongHop.getCategories());

            // This alias is the mCategoryIds instance itself, so the ids that resetDefault
            // rebuilds in place are the ones later drops edit.
            final List<Integer> listCategoryId = mCategoryIds;
            for (Category category : mCategories) {
                listCategoryId.add(category.getId());
            }

            mAdapter = new OrderCategoryAdapter(this, mCategories);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            mRecyclerView.setAdapter(mAdapter);

            // With swiping off, onSwiped has nothing to handle.
            mAdapter.setSwipeEnabled(false);
            mAdapter.setOnItemDragListener(new OnDragListener() {
                // Intermediate moves need no work here; the order is recorded only once per drag,
                // in onDrop.
                @Override
                public void onMove(int fromPosition, int toPosition) {

                }

                @Override
                public void onSwiped(int position) {

                }

                @Override
                public void onDrop(int oldPosition, int newPosition) {
                    // oldPosition is an int, so remove(int) takes the element at that index rather
                    // than removing a matching Integer value. For ids [5, 7, 9] and a drop from 0
                    // to 2, removing gives [7, 9] and adding at index 2 gives [7, 9, 5].
                    Integer categoryId = listCategoryId.remove(oldPosition);
                    listCategoryId.add(newPosition, categoryId);
                    // The full list is saved on every drop, replacing the previous order under the
                    // same key.
                    Paper.book().write("category_order", listCategoryId);
                    mApp.mChangeCategoryOrder = true;
                    Toast.makeText(OrderCategoryActivity.this, "Đã thay đổi thành công", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.button_default)
    void resetDefault() {

        Website website = DataManager.findWebsiteTongHop();
        if (website != null) {

            mCategories.clear();
            // Unlike onCreate, this takes the categories as the site returns them, without
            // Util.sortTongHopCategory; that is the order this button restores.
            mCategories.addAll(website.getCategories());
            mAdapter.notifyDataSetChanged();

            // Ids are rebuilt from the restored order, in the list the drop handler edits, and
            // replace the saved order.
            List<Integer> listCategoryId = mCategoryIds;
            listCategoryId.clear();
            for (Category category : mCategories) {
                listCategoryId.add(category.getId());
            }
            Paper.book().write("category_order", listCategoryId);
            mApp.mChangeCategoryOrder = true;
            Toast.makeText(OrderCategoryActivity.this, "Đã thay đổi thành công", Toast.LENGTH_SHORT).show();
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
        ThemeManager.updateBackground(mDivider);

        // Index 0 is the divider added in onCreate. The count check covers the case where onCreate
        // returned early and added none.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (!ThemeManager.IsDark) {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            } else {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
            }
        }

        // The adapter is null when onCreate found no site. Otherwise a full rebind lets
        // onBindViewHolder recolour every visible row.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Only row inflation and binding are defined here; the item data is reached through
     * DragAdapter's getData().
     */
    public class OrderCategoryAdapter extends DragAdapter {


        public OrderCategoryAdapter(Context context, List<Category> items) {
            super(context, items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.list_item_tong_hop_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each item is cast, so every element getData() holds must be a Category.
            Category item = (Category) getData().get(position);
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.mNameText.setText(item.getName());
            // Theme colours are set on each bind, so a recycled row picks up the current light or
            // dark theme.
            ThemeManager.updateImageButtonTint(categoryHolder.mOrderButton);
            ThemeManager.updateTextColor(categoryHolder.mNameText);
            ThemeManager.updateBackground(categoryHolder.mRootLayout);
        }


        /**
         * ButterKnife.bind fills the three fields from the row view through the matching
         * view-binding class. The row layout must contain all three ids or binding throws.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_name)
            TextView mNameText;

            @BindView(R.id.button_order)
            ImageButton mOrderButton;

            @BindView(R.id.layout_root)
            View mRootLayout;

            public CategoryViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }
}
