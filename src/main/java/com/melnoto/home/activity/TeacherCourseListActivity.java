/*
 * Shows one teacher-course screen whose tabs are subjects and whose pages are course lists. The
 * presenter pulls its query values (subject id, page and page size) through the getters, and the
 * success callback rebuilds the pager on every response. Selecting a tab stores that subject's id
 * and asks the presenter again, so each tab switch means a full reload followed by a fresh
 * adapter. The pager's item ids depend on the current subject, which makes the fragments rebuild
 * after each switch.
 */
package com.melnoto.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.course.fragment.CourseListDetailFragment;
import com.melnoto.home.entity.TeacherCourseListEntity;
import com.melnoto.home.mvp.contract.TeacherCourseListContract;
import com.melnoto.home.mvp.presenter.TeacherCourseListPresenter;

import java.util.List;

public class TeacherCourseListActivity extends BaseMvpActivity<TeacherCourseListContract.View, TeacherCourseListPresenter> implements TeacherCourseListContract.View, View.OnClickListener {


    /**
     * Left unset until initView runs, and listeners are attached to it only in initListener.
     */
    SlidingTabLayout tab_detail;

    /**
     * Sent to the presenter as text, so the first request goes out with "0" until a tab is picked.
     */
    int subjectId = 0;
    int currentPage = 1;
    int pageSize = 20;
    private ViewPager mViewPager;

    /**
     * Replaced on every successful response, and the adapter reads the course list from here.
     */
    private TeacherCourseListEntity.DataBean mData;
    /**
     * Null until the first success, while the adapter and tab listener index into it.
     */
    private List<TeacherCourseListEntity.DataBean.SubjectListBean> mSubjectList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_list;
    }

    @Override
    protected void initView() {

        // The first request uses the default subject id of 0.
        mPresenter.getTCourseList();
        mViewPager = findViewById(R.id.vp_grade);
        tab_detail = findViewById(R.id.tabLayout);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        tab_detail.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position matches a list index because the tabs are built from this same
                // list through getPageTitle.
                subjectId = mSubjectList.get(position).getSubjectId();
                mPresenter.getTCourseList();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override

    protected TeacherCourseListPresenter createPresenter() {
        return new TeacherCourseListPresenter();
    }

    @Override
    public String getSubjectId() {
        return String.valueOf(subjectId);
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPageSize() {
        return String.valueOf(pageSize);
    }

    @Override
    public void getTCourseListListenSuccess(TeacherCourseListEntity teacherCourseList) {
        // Shows the server's message even when the call succeeds.
        toast(teacherCourseList.getMessage());
        //学科列表
        mData = teacherCourseList.getData();
        mSubjectList = mData.getSubjectList();
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        // The position is kept because a new adapter would otherwise return the pager to its first
        // page, and the selected tab would jump away.
        int current = mViewPager.getCurrentItem();
        mViewPager.setAdapter(detailPagerAdapter);
        mViewPager.setCurrentItem(current, false);
        // Rebinding makes the tab strip read its titles from the new adapter.
        tab_detail.setViewPager(mViewPager);
    }

    @Override
    public void getTCourseListListenFailuer(String err) {
        toast(err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Has one page per subject, and every page shows the course list of the latest response.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mSubjectList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSubjectList.get(position).getSubjectName();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags its fragments by this id, so putting subjectId in the high
            // 32 bits gives each subject new tags and new fragments. For example, subjectId 3 at
            // position 1 gives 3 × 4294967296 + 1 = 12884901889.
            return ((long) subjectId << 32) + position;
        }

        @Override
        public Fragment getItem(int position) {

            // Every position gets the same list, the one the server sent for the current subject.
            return new CourseListDetailFragment(mData.getCourseList());
        }
    }
}
