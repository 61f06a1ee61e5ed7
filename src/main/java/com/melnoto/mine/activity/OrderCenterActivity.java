/*
 * Shows the user's orders in three swipeable tabs, each an OrderCenterFragment for one order
 * status ("SUCCESS", "INIT", "CANCEL"). initView builds the fragment list and attaches it to the
 * ViewPager through a FragmentPagerAdapter, then links the tab strip to the pager. The adapter
 * takes its page count and titles from mArr and its pages from mFragments, so both must list pages
 * in the same order.
 */
package com.melnoto.mine.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.fragment.OrderCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tab_order)
    SlidingTabLayout mTabOrder;
    @BindView(R.id.vp_center)
    ViewPager mVpCenter;
    /**
     * Tab titles by position. Index i here labels mFragments.get(i), and getCount uses this
     * array's length.
     */
    String[] mArr = {"已付款", "未付款", "已取消"};
    List<Fragment>mFragments=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("订单中心");
        // The account comes from the "mAccount" extra and is passed unchanged to every fragment.
        // If the extra is absent, each fragment receives null.
        String mAccount = getIntent().getStringExtra("mAccount");
        mFragments.add(new OrderCenterFragment("SUCCESS",1,mAccount));
        mFragments.add(new OrderCenterFragment("INIT",2,mAccount));
        mFragments.add(new OrderCenterFragment("CANCEL",3,mAccount));

        mVpCenter.setAdapter(new OrderCenterAdapter(getSupportFragmentManager()));
        // Runs after the adapter is set, because the tab strip reads its titles and count from the
        // pager's adapter.
        mTabOrder.setViewPager(mVpCenter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class OrderCenterAdapter extends FragmentPagerAdapter {
        public OrderCenterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mArr, not mFragments, so adding a title without a matching
            // fragment makes getItem throw for that position.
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
