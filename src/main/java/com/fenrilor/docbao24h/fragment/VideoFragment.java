/*
 * Loads the video categories once the page resumes with no tabs, turns them into one synthetic
 * site, and refills the pager's shared fragment list with one video-mode page per category.
 * onCreateView inflates the shared news tab layout, hides its two extra buttons and builds the
 * pager, whose adapter reads mCateFragmentList directly. Refilling that list, notifying the
 * adapter and rebinding the tab strip is the only way the tabs change. Theme and scroll calls are
 * passed on to the child pages, and selecting a page asks that page to check for new data.
 */
package com.fenrilor.docbao24h.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.adapter.ViewPagerAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.OnVideoCategoriesLoadedListener;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.VideoCategory;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.NoAnimationViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Video tab (page 1 of MainActivity): one tab per video category from website/videocat, each a
 * CateTinTucFragment in video mode on the video aggregate site 222222 whose categories are those
 * video categories. Same tab strip as TinTucFragment (fragment_tin_tuc) without its paper-picker
 * and layout buttons. Until the categories arrive the tabs are empty; a resume retries.
 */
public class VideoFragment extends BaseFragment {

    private static final int VIDEO_WEBSITE_ID = 222222;

    private SmartTabLayout mPagerTab;
    private NoAnimationViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;
    private Typeface typefaceNormal, typefaceMedium;
    /**
     * True while a request is out. The callback clears it whether or not categories came back, so
     * a later resume can try again.
     */
    private boolean mLoading;

    /**
     * Shared by reference with mPagerAdapter, so it must stay the same list instance: it is
     * cleared and refilled, never replaced.
     */
    private List<BaseFragment> mCateFragmentList = new ArrayList<>();

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tin_tuc, container, false);
        mPagerTab = mRootView.findViewById(R.id.viewpagertab);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        mRootView.findViewById(R.id.button_chon_bao).setVisibility(View.GONE);
        mRootView.findViewById(R.id.button_change_layout).setVisibility(View.GONE);

        initViewPager();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list means nothing has loaded yet, or the last load returned null, so each
        // resume retries until tabs exist.
        if (mCateFragmentList.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (mLoading) return;
        mLoading = true;
        DataLoader.loadVideoCategories(new OnVideoCategoriesLoadedListener() {
            @Override
            public void onVideoCategoriesLoaded(List<VideoCategory> videoCategories) {
                mLoading = false;
                // A null result leaves the tabs as they are. isAdded skips the update when the
                // answer arrives after the fragment has left its activity.
                if (videoCategories != null && mViewPager != null && isAdded()) {
                    showDataOnUI(videoCategories);
                }
            }
        });
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();
        for (int i = 0; i < mCateFragmentList.size(); i++) {
            mCateFragmentList.get(i).updateThemeColor();
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The bounds check covers the empty pager, where getCurrentItem is 0 but the list has no
        // entry.
        if (mViewPager != null && mViewPager.getCurrentItem() < mCateFragmentList.size()) {
            mCateFragmentList.get(mViewPager.getCurrentItem()).scrollToTop();
        }
    }

    private void initViewPager() {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mCateFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerTab.setViewPager(mViewPager);

        typefaceNormal = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Regular.ttf");
        typefaceMedium = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Medium.ttf");

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCateFragmentList.get(position).checkAndLoadNewData();
            }
        });

        // Highlights the selected tab's title with the medium typeface, as TinTucFragment does.
        mPagerTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < mCateFragmentList.size(); j++) {
                    TextView tabTitle = mPagerTab.getTabAt(j).findViewById(R.id.custom_text);
                    tabTitle.setTypeface(j == position ? typefaceMedium : typefaceNormal);
                }
            }
        });
    }

    private void showDataOnUI(List<VideoCategory> videoCategories) {
        Website website = buildVideoWebsite(videoCategories);

        mCateFragmentList.clear();
        for (Category category : website.getCategories()) {
            CateTinTucFragment f = CateTinTucFragment.newInstance(website, category, true);
            f.setTitle(category.getName());
            mCateFragmentList.add(f);
        }

        mPagerAdapter.notifyDataSetChanged();
        // Binding the pager again makes the strip rebuild its tabs from the refilled adapter's
        // count and titles.
        mPagerTab.setViewPager(mViewPager);

        // setCurrentItem(0) fires no selection when page 0 is already current, so the first tab's
        // highlight is set by hand here.
        if (mCateFragmentList.size() > 0) {
            ((TextView) mPagerTab.getTabAt(0).findViewById(R.id.custom_text)).setTypeface(typefaceMedium);
        }
        mViewPager.setCurrentItem(0);
    }

    /**
     * Site 222222 with the video categories as its categories. VideoCategory and Category have the
     * same JSON shape (id, name), and the models offer no constructors, so both are made by Gson.
     */
    private Website buildVideoWebsite(List<VideoCategory> videoCategories) {
        Gson gson = new Gson();
        List<Category> categories = new ArrayList<>();
        for (VideoCategory videoCategory : videoCategories) {
            // The tree round trip copies each field whose JSON name matches, here id and name.
            categories.add(gson.fromJson(gson.toJsonTree(videoCategory), Category.class));
        }

        JsonObject json = new JsonObject();
        // For example, {"id":222222,"name":"Video"} gives a Website with just those two fields
        // set.
        json.addProperty("id", VIDEO_WEBSITE_ID);
        json.addProperty("name", "Video");
        Website website = gson.fromJson(json, Website.class);
        website.setCategories(categories);
        // This runs after setCategories, so it works from the video categories rather than from
        // what Gson left.
        website.buildCategoryMap();
        return website;
    }
}
