/*
 * Serves ViewPager pages from two index-aligned lists. The fragment at a position is the page, and
 * the string at the same position is its tab title. The page count follows the fragment list
 * alone.
 */
package com.ixsalix.huixinxuan.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标签页 ViewPager 适配器（页面显示时 setUserVisibleHint 通知 fragment 加载数据）
 */
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<? extends Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        // Both lists are kept by reference. titles needs at least as many entries as fragments, or
        // getPageTitle throws.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
