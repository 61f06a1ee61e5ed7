/*
 * Lists course packages by subject in tabs and loads them in two stages through
 * AllRecentHotPresenter. initView requests the subject list. getCoursePackageSuccess then builds
 * one AllRecentHotFragment and one tab per subject, and requests the first subject's courses with
 * getCoursePackage1. Switching tabs by tap or swipe resets currentPage to 1, stores the position
 * in currentItem, and requests that subject's courses. getCoursePackageSuccess1 advances
 * currentPage and hands the course list to the fragment at currentItem. currentPage and
 * currentItem are the state these requests and that callback share.
 */
package com.melnoto.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.home.adapter.AllRecentHotFragmentAdapter;
import com.melnoto.home.entity.AllRecentHotEntity;
import com.melnoto.home.fragment.AllRecentHotFragment;
import com.melnoto.home.mvp.contract.AllRecentHotContract;
import com.melnoto.home.mvp.presenter.AllRecentHotPresenter;
import com.melnoto.mine.activity.ShopCartActivity;

import java.util.ArrayList;
import java.util.List;

public class AllRecentHotActivity extends BaseMvpActivity<AllRecentHotContract.View, AllRecentHotPresenter>
        implements AllRecentHotContract.View {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> mFragments;
    /**
     * Not assigned in this class, because the local subjectId in getCoursePackageSuccess shadows
     * it. The request in initView therefore sends the field's default of null.
     */
    String subjectId;
    /**
     * Page number sent with each course request. For example, the first load sends "1", and the
     * result then moves currentPage to 2.
     */
    int currentPage =1;
    /**
     * Index of the tab whose courses were last requested. getCoursePackageSuccess1 uses it to
     * choose the fragment that gets the data.
     */
    int currentItem =0;
    String pageSize ="10";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_recent_hot;
    }

    @Override
    protected void initView() {
        // Asks for the subject list as soon as the view is set up. The tabs are built only when
        // this request succeeds.
        mPresenter.getCoursePackage(subjectId,String.valueOf(currentPage),pageSize);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected AllRecentHotPresenter createPresenter() {
        return new AllRecentHotPresenter();
    }

    @Override
    public void getCoursePackageSuccess(AllRecentHotEntity allRecentHotEntity) {
        mFragments = new ArrayList<>();
        List<String > title = new ArrayList<>();
        List<AllRecentHotEntity.DataBean.PackageSubjectListBean> packageSubjectList = allRecentHotEntity.getData().getPackageSubjectList();
        // An empty subject list leaves the pager without an adapter, and no course request is
        // made.
        if(packageSubjectList.size()>0){
            for(int i=0;i<packageSubjectList.size();i++){
                mFragments.add(new AllRecentHotFragment());
                title.add(packageSubjectList.get(i).getName());
            }
            // The offscreen limit that follows is one less than the number of tabs, which keeps
            // every other page alive so data set on a fragment survives swiping. With a single
            // subject the limit is 0, which ViewPager raises to its minimum of 1.
            mViewPager.setAdapter(new AllRecentHotFragmentAdapter(getSupportFragmentManager(),mFragments,title));
            //设置预加载
            mViewPager.setOffscreenPageLimit(title.size()-1);
            mTabLayout.setViewPager(mViewPager);
            String subjectId = packageSubjectList.get(0).getValue();
            // The first tab's courses are loaded directly here because showing the initial page
            // triggers neither listener. currentItem is still 0 at this point.
            mPresenter.getCoursePackage1(subjectId,String.valueOf(currentPage),pageSize);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Resets paging and remembers the tab, so the course list that comes back
                    // lands in this tab's fragment.
                    currentPage = 1;
                    currentItem = position;
                    mPresenter.getCoursePackage1(packageSubjectList.get(position).getValue(),String.valueOf(currentPage),pageSize);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Does the same reset and request as onTabSelect, but for swipes, keyed by the
                    // newly selected page.
                    currentPage = 1;
                    currentItem = position;
                    mPresenter.getCoursePackage1(packageSubjectList.get(position).getValue(),String.valueOf(currentPage),pageSize);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void getCoursePackageFailure(String err) {
        toast(err);

    }

    @Override
    public void getCoursePackageSuccess1(AllRecentHotEntity allRecentHotEntity) {
        // currentPage advances before the data is used, so the next request for this tab would ask
        // for the following page. A tab switch sets it back to 1.
        currentPage++;
        // The result goes to whichever tab is currentItem when it arrives. This relies on
        // getCoursePackageSuccess having already filled mFragments.
        AllRecentHotFragment fragment = (AllRecentHotFragment) mFragments.get(currentItem);
        List<AllRecentHotEntity.DataBean.CourseListBean> courseList = allRecentHotEntity.getData().getCourseList();
        fragment.setData(courseList);
    }

    @Override
    public void getCoursePackageFailure1(String err) {
        toast(err);
    }

    @OnClick({R.id.iv_back, R.id.iv_cart, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
        }
    }
}
