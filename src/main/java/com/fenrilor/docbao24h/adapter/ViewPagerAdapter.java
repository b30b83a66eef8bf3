package com.fenrilor.docbao24h.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenrilor.docbao24h.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of a tab pager, read from the caller's list (which the caller may refill and then call
 * notifyDataSetChanged). Every page counts as changed on a notify, so refilled fragments replace
 * the old ones. Tab titles are the fragments' titles (BaseFragment.setTitle).
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }
}
