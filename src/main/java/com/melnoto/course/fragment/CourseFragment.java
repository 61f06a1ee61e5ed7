/*
 * Shows the course catalogue as grade tabs. On start it shows the refresh spinner and asks the
 * presenter for the subject list; on success it builds three GradeCourseFragment pages for grade
 * indexes 0, 1 and 2, puts them in a ViewPager and links the sliding tabs. A grade page change, a
 * sub-page pick inside a grade page, or a pull-to-refresh sets subjectId from the stored data and
 * fetches the course details for it. The detail result is not shown here but posted on EventBus as
 * a CourseListEntity to its subscribers. A connectivity receiver is registered on the activity
 * from onStart to onDestroy.
 */
package com.melnoto.course.fragment;

import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.mvp.contract.CourseListContract;
import com.melnoto.course.mvp.presenter.CouresListPresenter;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.netutil.NetBroadcastReceiver;
import com.melnoto.util.netutil.NetEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseFragment extends BaseMvpFragment<CourseListContract.View, CouresListPresenter>
        implements CourseListContract.View, NetEvent {


    /**
     * Found by id in initView rather than bound.
     */
    ViewPager mViewPager;
    @BindView(R.id.srl_course)
    SwipeRefreshLayout mSrlCourse;
    SlidingTabLayout tabLayout;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    private List<CourseListEntity.DataBean.SubjectListBean.SonSubjectBean> mSonSubject;
    private GradeCourseFragment mHighFragment;
    private GradeCourseFragment mJuniorFragment;
    private GradeCourseFragment mPrimaryFragment;
    /**
     * Pages in order high, junior, primary, matching grade indexes 0, 1 and 2; getItem returns
     * them by position.
     */
    List<Fragment> mFragmentList;
    /**
     * Latest subject payload; the selection callbacks read it when they fire, so older callbacks
     * see newer data.
     */
    CourseListEntity.DataBean data;
    private List<CourseListEntity.DataBean.SubjectListBean> mSubjectList;
    private GradeCourseFragment mCourseCategoryFragment;


    /**
     * Stays 0 until a grade or sub-page is selected; getSubjectId sends it as a string.
     */
    int subjectId = 0;
    int currentPage = 1;
    int pageSize = 20;
    private NetBroadcastReceiver netBroadcastReceiver;


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.vp_grade);

        view.findViewById(R.id.iv_cart).setOnClickListener(v -> startActivity(ShopCartActivity.class));
        view.findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(SearchActivity.class));
        // The retry button reloads the whole subject list, not only the details.
        view.findViewById(R.id.tv_again).setOnClickListener(v -> mPresenter.getCourseList());

    }

    @Override
    protected void setUpView() {
        mSrlCourse.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Posted so the spinner starts once the layout has run; the first subject load starts with
        // it.
        mSrlCourse.post(() -> {
            mSrlCourse.setRefreshing(true);
            mPresenter.getCourseList();
        });

        // Pull-to-refresh fetches only the details for the current subjectId; the tabs are not
        // rebuilt.
        mSrlCourse.setOnRefreshListener(() -> mPresenter.getCourseDetailList());


    }

    @Override
    protected void initEvent() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Hands the newly selected grade page a callback that maps its sub-page position
                // to a subject id.
                selectPageListen();

                switch (position) {
                    case 0:
                        // Reads the grade page's inner pager, so that page's view must already
                        // exist. Example: on grade tab 1 with the junior pager on item 2,
                        // subjectId becomes the id of subject 1's son subject 2.
                        int highItem = mHighFragment.mViewPager.getCurrentItem();
                        subjectId = data.getSubjectList().get(0).getSonSubject().get(highItem).getSubjectId();

                        break;
                    case 1:

                        LogUtilD.e("ZHANG CourseFragment.", "onPageSelected/  " + String.valueOf(mJuniorFragment));

                        int juniorItem = mJuniorFragment.mViewPager.getCurrentItem();
                        subjectId = data.getSubjectList().get(1).getSonSubject().get(juniorItem).getSubjectId();

                        break;
                    case 2:

                        LogUtilD.e("ZHANG CourseFragment.", "onPageSelected/  " + String.valueOf(mPrimaryFragment));
                        int primaryItem = mPrimaryFragment.mViewPager.getCurrentItem();
                        subjectId = data.getSubjectList().get(2).getSonSubject().get(primaryItem).getSubjectId();
                        break;
                }
                // Runs after the switch so the fetch uses the new subjectId; a position outside 0
                // to 2 fetches with the old one.
                mPresenter.getCourseDetailList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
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
    public void getCourseDetailListSuccess(CourseListEntity couresDetaiListEntity) {
        closeSWF();
        // Every CourseListEntity subscriber gets this result, CourseListDetailFragment among them.
        EventBus.getDefault().post(couresDetaiListEntity);

    }

    @Override
    public void getCourseDetailListFailuer(String err) {
        closeSWF();
        toast(err);
    }

    @Override
    public void getCourseListSuccess(CourseListEntity couresListEntity) {
        closeSWF();
        // Undoes what a network failure showed.
        mNoNetwork.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.VISIBLE);
        data = couresListEntity.getData();

        mSubjectList = data.getSubjectList();

        // Grade pages of an earlier load are taken off the pager and removed, so the new adapter
        // attaches the new ones instead of reusing the old ones by tag.
        FragmentManager childManager = getChildFragmentManager();
        if (mFragmentList != null) {
            // The adapter is detached before the old pages go.
            mViewPager.setAdapter(null);
            FragmentTransaction transaction = childManager.beginTransaction();
            for (Fragment old : mFragmentList) {
                // Only a fragment that is attached to a manager can be removed.
                if (old.getFragmentManager() != null) {
                    transaction.remove(old);
                }
            }
            // Runs at once so the removal is done before the new adapter creates pages; state loss
            // is allowed because this callback can arrive after state was saved.
            transaction.commitNowAllowingStateLoss();
        }

        mFragmentList = new ArrayList<>();
        // Each page gets the whole payload plus its grade index.
        mHighFragment = new GradeCourseFragment(data, 0);
        mJuniorFragment = new GradeCourseFragment(data, 1);
        mPrimaryFragment = new GradeCourseFragment(data, 2);

        mFragmentList.add(mHighFragment);
        mFragmentList.add(mJuniorFragment);
        mFragmentList.add(mPrimaryFragment);

        mViewPager.setAdapter(new GradePagerAdapter(childManager));

        // The tabs take their titles from getPageTitle.
        tabLayout.setViewPager(mViewPager);


        // onPageSelected does not fire for the page shown first, so its callback is wired here.
        selectPageListen();

    }


    @Override
    public void getCourseListFailuer(String err) {
        closeSWF();
        toast(err);
        // Only this exact message shows the no-network panel and hides the app bar; other errors
        // only toast.
        if ("请检查您的网络".equals(err)) {
            mNoNetwork.setVisibility(View.VISIBLE);
            mAppBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected CouresListPresenter createPresenter() {
        return new CouresListPresenter();
    }

    /**
     * Each branch is the same apart from the grade index. Example: grade page 2 current and
     * sub-page 3 chosen gives subjectId = subject 2's son subject 3 id, then a detail fetch. Any
     * other current item wires nothing.
     */
    private void selectPageListen() {
        if (mViewPager.getCurrentItem() == 0) {
            mHighFragment.selectPageListen(new GradeCourseFragment.SelectPageListen() {
                @Override
                public void select(int position) {

                    subjectId = data.getSubjectList()
                            .get(0)
                            .getSonSubject()
                            .get(position)
                            .getSubjectId();

                    mPresenter.getCourseDetailList();
                    LogUtilD.e("XG CourseFragment.", "mHighFragment select/  " + subjectId);
                }
            });
        } else if (mViewPager.getCurrentItem() == 1) {
            mJuniorFragment.selectPageListen(new GradeCourseFragment.SelectPageListen() {
                @Override
                public void select(int position) {

                    subjectId = data.getSubjectList()
                            .get(1)
                            .getSonSubject()
                            .get(position)
                            .getSubjectId();

                    mPresenter.getCourseDetailList();
                    LogUtilD.e("XG CourseFragment.", "mJuniorFragment select/  " + subjectId);
                }
            });
        } else if (mViewPager.getCurrentItem() == 2) {
            mPrimaryFragment.selectPageListen(new GradeCourseFragment.SelectPageListen() {
                @Override
                public void select(int position) {

                    subjectId = data.getSubjectList()
                            .get(2)
                            .getSonSubject()
                            .get(position)
                            .getSubjectId();

                    mPresenter.getCourseDetailList();
                    LogUtilD.e("XG CourseFragment.", "mPrimaryFragment select/  " + subjectId);
                }
            });
        }
    }


    private void closeSWF() {
        // Posted to the view's queue, so the spinner is stopped on the main thread.
        mSrlCourse.post(() -> mSrlCourse.setRefreshing(false));
    }


    /**
     * Pages come from mFragmentList and titles from mSubjectList.
     */
    private class GradePagerAdapter extends FragmentPagerAdapter {

        public GradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the payload while mFragmentList holds three pages, so getItem
            // expects at most three subjects.
            return mSubjectList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSubjectList.get(position).getSubject();
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when its manager
            // has no fragment under that position's tag.
            return mFragmentList.get(position);
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        // No cases are handled, so network changes have no effect here.
        switch (netMobile) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //实例化IntentFilter对象
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(netBroadcastReceiver, filter);
            // Network changes are reported back to onNetChange.
            netBroadcastReceiver.setNetEvent(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        if (netBroadcastReceiver != null) {
            getActivity().unregisterReceiver(netBroadcastReceiver);
        }
    }
}
