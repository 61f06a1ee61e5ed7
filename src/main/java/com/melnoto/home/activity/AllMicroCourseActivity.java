/*
 * Shows micro courses in three tabs, one MicroCourseFragment per tab, paged by a ViewPager that is
 * linked to a SlidingTabLayout. initData builds the fragments in the same order as the mArr
 * titles, so the tab at position i shows the fragment built with the i-th argument ("3", "2",
 * "1"). The header buttons close the screen or open search, the shopping cart or AddMicroActivity.
 */
package com.melnoto.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.home.fragment.MicroCourseFragment;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.ui.activity.AddMicroActivity;

import java.util.ArrayList;
import java.util.List;

public class AllMicroCourseActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_grade)
    ViewPager mVpGrade;
    /**
     * Tab titles (high school, junior high, primary school). The adapter takes its page count and
     * titles from this array, so it must stay the same length as mFragments.
     */
    String[] mArr = {"高中", "初中", "小学"};
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_micro_course;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mFragments.add(new MicroCourseFragment("3"));
        mFragments.add(new MicroCourseFragment("2"));
        mFragments.add(new MicroCourseFragment("1"));

        MicroCourseAdapter adapter = new MicroCourseAdapter(getSupportFragmentManager());
        mVpGrade.setAdapter(adapter);
        // The limit equals the number of tabs, so all three pages stay alive. No tab's fragment
        // view is destroyed while swiping between them.
        mVpGrade.setOffscreenPageLimit(mArr.length);
        // The adapter is set first because the tab layout builds its tabs from the pager's adapter
        // and page titles.
        mTabLayout.setViewPager(mVpGrade);

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_cart, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_cart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.iv_scan:
                startActivity(AddMicroActivity.class);
                break;
        }
    }

    /**
     * Returns the fragments built in initData instead of creating new ones. getCount reads mArr
     * while getItem reads mFragments, so the two lists must match in size.
     */
    private class MicroCourseAdapter extends FragmentPagerAdapter {

        public MicroCourseAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mArr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mArr[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
