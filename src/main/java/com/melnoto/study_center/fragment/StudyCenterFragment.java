/*
 * Hosts a three-page pager for study content, with one StudyCategoryFragment per page, created
 * with the kinds PACKAGE, COURSE and LIVE. The fragments are built once in the constructor in the
 * same order as the tab titles, so page index i maps to mArr[i] and to mFragments.get(i).
 * setUpView connects the adapter and the tab strip and records the selected page in mCurrentItem.
 * getStudyHistory then uses mCurrentItem to forward a history request to that page's fragment.
 */
package com.melnoto.study_center.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyCenterFragment extends BaseFragment {
    @BindView(R.id.vp_center)
    ViewPager mVpCenter;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabStudy;
    /**
     * Tab titles; the adapter takes its page count from this array's length, so it must stay the
     * same size as mFragments.
     */
    String[] mArr = {"系列课程", "学高课程", "学高互动"};
    List<Fragment> mFragments = new ArrayList<>();
    //当前选取的界面
    private int mCurrentItem = 0;
    /**
     * Page 0; field initializers run before the constructor body, so this instance exists when the
     * constructor adds it first to mFragments.
     */
    private StudyCategoryFragment mPackageFragment = new StudyCategoryFragment("PACKAGE");
    private StudyCategoryFragment mCategoryFragment;
    private final StudyCategoryFragment mLiveFragment;

    public StudyCenterFragment() {
        //系列课程
        mFragments.add(mPackageFragment);
        //学高课程
        mCategoryFragment = new StudyCategoryFragment("COURSE");
        mFragments.add(mCategoryFragment);
        //学高互动
        mLiveFragment = new StudyCategoryFragment("LIVE");
        mFragments.add(mLiveFragment);
    }

    private class StudyPagerAdapter extends FragmentPagerAdapter {
        public StudyPagerAdapter(FragmentManager fm) {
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
            // Returns the instance built in the constructor rather than creating a new fragment on
            // each call.
            return mFragments.get(position);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_study_center;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setUpView() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        StudyPagerAdapter gradePagerAdapter = new StudyPagerAdapter(getChildFragmentManager());
        mVpCenter.setAdapter(gradePagerAdapter);
        // The tab strip reads its titles and count from the pager's adapter, so the adapter must
        // be set first.
        mTabStudy.setViewPager(mVpCenter);
        mVpCenter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    public void getStudyHistory() {
        // Example: after a swipe to the second tab, onPageSelected stores 1 and this call reaches
        // mCategoryFragment; an index outside 0 to 2 does nothing.
        if (mCurrentItem == 0) {
            mPackageFragment.getStudyHistory();
        } else if (mCurrentItem == 1) {
            mCategoryFragment.getStudyHistory();
        } else if (mCurrentItem == 2) {
            mLiveFragment.getStudyHistory();
        }
    }
}
