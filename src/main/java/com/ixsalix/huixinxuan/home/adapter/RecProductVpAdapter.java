/*
 * Pages through a list of fragments in a FragmentStatePagerAdapter, which can destroy pages out of
 * view and recreate them through getItem. The list is held as passed, and a null list gives zero
 * pages.
 */
package com.ixsalix.huixinxuan.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 精选底部 淘宝/拼多多 商品页
 */
public class RecProductVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public RecProductVpAdapter(List<Fragment> fragments, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only called for positions below getCount, so a null list is never read here.
        return fragments.get(position);
    }
}
