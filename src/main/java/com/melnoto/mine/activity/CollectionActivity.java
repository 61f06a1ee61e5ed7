/*
 * Shows the user's collections in three swipeable tabs. initData builds one CollectionFragment per
 * kind and hands them to a FragmentPagerAdapter. The SlidingTabLayout is then attached to the
 * ViewPager and takes its titles from that adapter.
 */
package com.melnoto.mine.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.fragment.CollectionFragment;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tab_collection)
    SlidingTabLayout mTabCollection;
    @BindView(R.id.vp_collection)
    ViewPager mVpCollection;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Tab titles by position. They must keep the same order and count as mFragments, because
     * getCount uses this array's length while getItem indexes the list.
     */
    String[] mStrings = {
            "系列课程",
            "学高课程",
            "学高互动"
    };
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("我的收藏");
    }

    @Override
    protected void initData() {
        // PACKAGE, COURSE and LIVE line up with the first, second and third title.
        mFragments.add(new CollectionFragment("PACKAGE"));
        mFragments.add(new CollectionFragment("COURSE"));
        mFragments.add(new CollectionFragment("LIVE"));
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());
        mVpCollection.setAdapter(adapter);
        // Attached after setAdapter because the tab layout reads its pages and titles from the
        // pager's adapter.
        mTabCollection.setViewPager(mVpCollection);

    }

    @Override
    protected void initListener() {

    }

    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mStrings.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mStrings[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initData rather than a new one; FragmentPagerAdapter
            // asks for an item only when no fragment for that position has been added yet.
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
