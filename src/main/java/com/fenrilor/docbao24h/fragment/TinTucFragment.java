/*
 * Shows news categories as swipeable tabs, with one CateTinTucFragment page per category of a
 * Website. That site is either the one passed in the arguments or the sorted aggregate site from
 * DataManager. If neither exists, it starts DataLoader.loadAllWebsites and rebuilds the pages when
 * an OnNewDataEvent for Websites arrives. mCateTintucFragmentList is shared with the
 * ViewPagerAdapter, so the pages are rebuilt by mutating that list and notifying the adapter.
 * Layout toggling, theme changes and scroll-to-top are forwarded to the pages, and the selected
 * tab title is shown in a medium typeface.
 */
package com.fenrilor.docbao24h.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.MainActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.adapter.ViewPagerAdapter;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.model.OnNewDataEvent;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.model.Websites;
import com.fenrilor.docbao24h.util.NoAnimationViewPager;
import com.fenrilor.docbao24h.util.Util;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TinTucFragment extends BaseFragment {

    @BindView(R.id.viewpagertab)
    SmartTabLayout mPagerTab;
    @BindView(R.id.viewpager)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.button_chon_bao)
    ImageButton mChonBaoButton;
    @BindView(R.id.button_change_layout)
    ImageButton mChangeLayoutButton;

    private ViewPagerAdapter mPagerAdapter;
    private Website mWebsite; // if it is not null => show tab separately
    private Typeface typefaceNormal, typefaceMedium;

    /**
     * This same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<BaseFragment> mCateTintucFragmentList = new ArrayList<>();

    public static TinTucFragment newInstance() {
        return new TinTucFragment();
    }

    /**
     * The website goes into the arguments as a Serializable, and its presence there later hides
     * the site-picker button.
     */
    public static TinTucFragment newInstance(Website website) {
        TinTucFragment fragment = new TinTucFragment();

        Bundle data = new Bundle();
        data.putSerializable("website", website);
        fragment.setArguments(data);

        return fragment;
    }

    @OnClick(R.id.button_chon_bao)
    void showChonBao() {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showDrawer();
        }
    }

    @OnClick(R.id.button_change_layout)
    void changeLayout() {
        // Flips the shared layout flag and persists it with Paper before the adapter check, so the
        // choice is saved even when no pages exist yet.
        mApp.IsLayoutLarge = !mApp.IsLayoutLarge;
        updateUI();
        Paper.book().write(Constants.KEY_LAYOUT_LARGE, mApp.IsLayoutLarge);
        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            mPagerAdapter.getItem(i).notifyLayoutChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tin_tuc, container, false);
        ButterKnife.bind(this, mRootView);

        // The arguments must be read before showDataOnUI, which uses mWebsite to choose which site
        // to show.
        if (getArguments() != null) {
            mWebsite = (Website) getArguments().getSerializable("website");
            mChonBaoButton.setVisibility(View.GONE);
        }

        // initViewPager has to run first: showDataOnUI calls notifyDataSetChanged on mPagerAdapter
        // and applies typefaceMedium, both of which are set up there.
        initViewPager();
        showDataOnUI();
        updateUI();
        Log.e("lag", "TinTucFragment onCreateView");

        return mRootView;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNewDataEvent event) {
        // Only Websites events rebuild the pages, and the subscription delivers them on the main
        // thread, where the view changes must happen.
        if (event.getRefClazz().equals(Websites.class)) {
            showDataOnUI();
        }
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();

        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            mPagerAdapter.getItem(i).updateThemeColor();
        }

    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (mPagerAdapter != null) {
            // Only the currently visible page scrolls back to the top; the other pages keep their
            // positions.
            mPagerAdapter.getItem(mViewPager.getCurrentItem()).scrollToTop();
        }
    }

    @Override
    public void onResume() {
        Log.e("lag", "TinTucFragment onResume");
        super.onResume();

        // The rebuild happens only for the aggregate view, not for a fixed website, but the flag
        // is cleared in both cases so it cannot trigger again.
        if (mApp.mChangeCategoryOrder) {
            if(mWebsite==null)   showDataOnUI();
            mApp.mChangeCategoryOrder = false;
        }

    }

    private void initViewPager() {
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mCateTintucFragmentList);
        mViewPager.setAdapter(mPagerAdapter);

        mPagerTab.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby categories are
        // not recreated while swiping.
        mViewPager.setOffscreenPageLimit(3);

        typefaceNormal = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Regular.ttf");
        typefaceMedium = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Medium.ttf");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page checks for new data only when the user selects it, not when it is
                // created offscreen.
                if (mPagerAdapter.getItem(position) != null) {
                    mPagerAdapter.getItem(position).checkAndLoadNewData();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Highlights the selected tab's title with the medium typeface
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is restyled on each selection. For example, selecting position 2 of 5
                // gives tab 2 the medium typeface and tabs 0, 1, 3 and 4 the normal one.
                for (int j = 0; j < mCateTintucFragmentList.size(); j++) {
                    View tabview = mPagerTab.getTabAt(j);
                    TextView tab_title = (TextView) tabview.findViewById(R.id.custom_text);

                    if (j == position) {
                        tab_title.setTypeface(typefaceMedium);
                    } else {
                        tab_title.setTypeface(typefaceNormal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void showDataOnUI() {
        Log.e("lag", "TinTucFragment showDataOnUI");
        // A fixed mWebsite takes priority; otherwise the aggregate site is looked up and sorted by
        // Util.sortTongHopCategory.
        Website website = mWebsite !=null? mWebsite : Util.sortTongHopCategory(DataManager.findWebsiteTongHop());
        if (website != null) {
            // Fresh fragments are built for every category, each titled with the category name.
            // For example, a site with 4 categories yields 4 pages and 4 tabs.
            mCateTintucFragmentList.clear();
            for (Category category : website.getCategories()) {
                CateTinTucFragment f = CateTinTucFragment.newInstance(website, category, false);
                f.setTitle(category.getName());
                mCateTintucFragmentList.add(f);
            }

            mPagerAdapter.notifyDataSetChanged();
            // Calling setViewPager again rebuilds the tab strip from the new titles. That is why
            // tab 0's typeface is set directly afterwards instead of waiting for a selection
            // event.
            mPagerTab.setViewPager(mViewPager);

            if(mCateTintucFragmentList.size()>0) {
                ((TextView)mPagerTab.getTabAt(0).findViewById(R.id.custom_text)).setTypeface(typefaceMedium);
            }
            mViewPager.setCurrentItem(0);

        } else {
            // Nothing is shown yet; the Websites event from this load later calls back into
            // showDataOnUI.
            DataLoader.loadAllWebsites(mActivity);
        }
    }


    private void updateUI(){
        // The icon shows the mode a tap would switch to: icon_list_small while the large layout is
        // on, and icon_list_large otherwise.
        if(mApp.IsLayoutLarge){
            mChangeLayoutButton.setImageResource(R.drawable.icon_list_small);
        }else{
            mChangeLayoutButton.setImageResource(R.drawable.icon_list_large);
        }
    }

}
