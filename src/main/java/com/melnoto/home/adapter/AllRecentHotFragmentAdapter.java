/*
 * Adds page titles to a fragment pager adapter: getPageTitle reads mTitles at the requested
 * position, so titles must hold one entry per page or the lookup throws.
 */
package com.melnoto.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melnoto.mine.adapter.CouponStatusFragmentAdapter;

import java.util.List;

/**
 * Pages of fragments with one tab title each, by position.
 */
public class AllRecentHotFragmentAdapter extends CouponStatusFragmentAdapter {

    /**
     * Kept as the caller's list, not a copy, so later changes to that list show up here.
     */
    private List<String> mTitles;

    public AllRecentHotFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
