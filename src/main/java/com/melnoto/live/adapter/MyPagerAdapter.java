package com.melnoto.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melnoto.mine.adapter.CouponStatusFragmentAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments without titles; the caller names the tabs itself.
 */
public class MyPagerAdapter extends CouponStatusFragmentAdapter {

    public MyPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>());
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }
}
