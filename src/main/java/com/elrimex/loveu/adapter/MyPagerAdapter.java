/*
 * ViewPager adapter over a fragment list supplied by the caller. getItem returns the fragment at
 * that index and getCount returns the list's size.
 */
package com.elrimex.loveu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面列表的 ViewPager 适配器，位置即下标
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference. Changing the list after the pager is set up also needs
     * notifyDataSetChanged.
     */
    private List<Fragment> mFragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
