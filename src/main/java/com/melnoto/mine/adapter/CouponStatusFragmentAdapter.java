package com.melnoto.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments by position, e.g. the coupon list, one fragment per coupon status. The other
 * pager adapters extend it.
 */
public class CouponStatusFragmentAdapter extends FragmentPagerAdapter {

    protected List<Fragment> mFragments;

    public CouponStatusFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
