/*
 * Shows the full list of live sessions, split into one tab per subject. initView starts the list
 * request through the presenter and wires the back button. When the presenter reports success,
 * getLiveListSuccess builds a ViewPager with one LiveListFragment page per subject and attaches a
 * TabLayout titled with the subject names. After layout, each tab is narrowed through reflection.
 * A failure callback does nothing.
 */
package com.melnoto.live.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.live.adapter.MyPagerAdapter;
import com.melnoto.live.entity.LiveListEntity;
import com.melnoto.live.fragment.LiveListFragment;
import com.melnoto.live.mvp.contract.LookAtAllActivityContract;
import com.melnoto.live.mvp.presenter.LookAtAllActivityPresenter;
import com.melnoto.widget.MainViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LookAtAllActivity extends BaseMvpActivity<LookAtAllActivityContract.View, LookAtAllActivityPresenter> implements View.OnClickListener, LookAtAllActivityContract.View {

    TabLayout tabLayout;
    MainViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_at_all;
    }

    @Override
    protected void initView() {
        mPresenter.getLiveList();
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.view_pager);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title_name);
        tvTitle.setText("全部直播");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected LookAtAllActivityPresenter createPresenter() {
        return new LookAtAllActivityPresenter();
    }

    /**
     * Each contract getter on this screen (course name, subject id, live state, current page, page
     * size) returns null.
     */
    @Override
    public String getCourseName() {
        return null;
    }

    @Override
    public String getSubjectId() {
        return null;
    }

    @Override
    public String getLiveState() {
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
    public void getLiveListSuccess(LiveListEntity liveListEntity) {
        LiveListEntity.DataBean data = liveListEntity.getData();
        initViewPager(data.getSubjectList());
    }

    @Override
    public void getLiveListFailure(String err) {

    }

    /**
     * Each page is a bare LiveListFragment created with no arguments, so pages differ only by
     * position. size is the subject count; an empty list gives an adapter with no pages and no
     * tabs.
     */
    private void initViewPager(List<LiveListEntity.DataBean.SubjectListBean> subjectList) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int size = subjectList.size();
        for (int i = 0; i < size; i++) {
            LiveListFragment liveListFragment = new LiveListFragment();
            fragments.add(liveListFragment);
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        myPagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(myPagerAdapter);
        for (int i = 0; i < size; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter, so
        // the titles have to be set after this call, which the next loop does.
        tabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < size; i++) {
            tabLayout.getTabAt(i).setText(subjectList.get(i).getSubjectName());
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width in pixels divided by 24: for example, 1080 / 3 / 8 = 45. setIndicator
        // treats this value as dip, so at density 3.0 each side margin becomes 135 px.
        final int width = dm.widthPixels / 3 / 8;
        // Posted so that it runs after the tab views have been created and laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, width, width);
            }
        });
    }

    /**
     * @param tabs        tabLayout
     * @param leftDip     物理尺寸（dip） 头部空余,单位：dp
     * @param rightDip    物理尺寸（dip）
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {

        // Reads TabLayout's private mTabStrip field, the LinearLayout that holds one child per
        // tab; this depends on the support library's internal field name.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The cast truncates: for example, 45 dip at density 2.625 is 118.125, which becomes 118
        // px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among the tabs. The margins
            // then shrink each tab view, and the indicator, which follows a tab view's bounds,
            // narrows with it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; tapping it closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
