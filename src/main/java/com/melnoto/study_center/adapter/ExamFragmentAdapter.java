package com.melnoto.study_center.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of ExamActivity: one ExamFragment page per question of the loaded paper. A state adapter,
 * so the pages of a previous paper are removed when the activity sets a new adapter.
 */
public class ExamFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public ExamFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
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
