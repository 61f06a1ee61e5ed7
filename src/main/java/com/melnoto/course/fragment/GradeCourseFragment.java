/*
 * Shows the child subjects of one subject in a course-list entry as swipeable tabs, with each page
 * holding a CourseListDetailFragment. The argument constructor stores the entry and subject
 * position both in fields and in the arguments bundle. When the system recreates the fragment
 * through the no-argument constructor, initView rebuilds both fields from that bundle. A
 * SlidingTabLayout is bound to the ViewPager, and each selected page index is passed to the
 * SelectPageListen set through selectPageListen.
 */
package com.melnoto.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.mvp.contract.CourseListContract;
import com.melnoto.course.mvp.presenter.CouresListPresenter;

import java.util.List;

/**
 * ValidFragment lint is suppressed because a constructor takes arguments. They are kept in the
 * arguments bundle, from which a fragment that the system recreates takes them.
 */
@SuppressLint("ValidFragment")
public class GradeCourseFragment extends BaseMvpFragment<CourseListContract.View, CouresListPresenter> implements CourseListContract.View, OnTabSelectListener {
    /**
     * Course-list entry whose subject list and course list fill the pager; null after recreation
     * until initView restores it from the arguments.
     */
    CourseListEntity.DataBean data;
    public ViewPager mViewPager;
    SlidingTabLayout tab_detail;
    /**
     * Child subjects of the chosen subject; the pager has one tab per element, titled with its
     * subject name.
     */
    List<CourseListEntity.DataBean.SubjectListBean.SonSubjectBean> sonSubject;
    /**
     * Receives the zero-based index of each selected page; may stay null, so every call site
     * checks it first.
     */
    public SelectPageListen listen;

    public GradeCourseFragment() {
    }

    /**
     * The position indexes data.getSubjectList(), so an index outside that list makes List.get
     * throw while the fragment is being constructed. For example, position 2 takes the third
     * subject's child subjects.
     */
    public GradeCourseFragment(CourseListEntity.DataBean data, int position) {
        this.data = data;
        sonSubject = data.getSubjectList().get(position).getSonSubject();
        // Both values go into the bundle so a recreated instance can derive the same state;
        // putSerializable requires the entry type to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", position);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_category;
    }

    @Override
    protected void initView(View view) {
        // data is null only when the no-argument constructor ran, and this path depends on the
        // "data" and "position" arguments having been set by the other constructor.
        if (data == null) {
            data = (CourseListEntity.DataBean) getArguments().getSerializable("data");
            sonSubject = data.getSubjectList().get(getArguments().getInt("position")).getSonSubject();
        }
        mViewPager = view.findViewById(R.id.vp_detail);
        tab_detail = view.findViewById(R.id.tab_detail);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(detailPagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        tab_detail.setViewPager(mViewPager);
        tab_detail.setOnTabSelectListener(this);
        // Forwards each selected page index to listen when one is set.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listen != null) {
                    listen.select(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {
        // Forwards each selected page index to listen when one is set.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listen != null) {
                    listen.select(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager adapter with one page per child subject; its count and titles are read from the
     * sonSubject field.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // An empty child-subject list yields zero pages and no tabs.
            return sonSubject.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sonSubject.get(position).getSubjectName();
        }

        @Override
        public Fragment getItem(int position) {
            // Every page receives the whole course list of data, whatever its position.
            // FragmentPagerAdapter calls this only when no fragment for that position exists yet
            // in the manager.
            return new CourseListDetailFragment(data.getCourseList());
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    protected CouresListPresenter createPresenter() {
        return new CouresListPresenter();
    }

    @Override
    public String getSubjectId() {
        return null;
    }

    @Override
    public String getCurrentPage() {
        return null;
    }

    @Override
    public String getPageSize() {
        return null;
    }

    @Override
    public void getCourseListSuccess(CourseListEntity couresListEntity) {

    }

    @Override
    public void getCourseListFailuer(String err) {

    }

    @Override
    public void getCourseDetailListSuccess(CourseListEntity couresListEntity) {

    }

    @Override
    public void getCourseDetailListFailuer(String err) {

    }

    /**
     * Replaces any earlier listener; passing null stops the page-index callbacks.
     */
    public void selectPageListen(SelectPageListen listen) {
        this.listen = listen;
    }

    /**
     * Callback for page changes in the pager; select gets the zero-based index of the new page.
     */
    public interface SelectPageListen {
        void select(int position);
    }
}
