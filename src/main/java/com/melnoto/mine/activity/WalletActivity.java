/*
 * Shows a wallet screen with two tabs, balance and coupons, in a ViewPager that is linked to a
 * SlidingTabLayout. The pager adapter takes titles from mStrings and pages from mFragments at the
 * same index.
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
import com.melnoto.mine.fragment.BalanceFragment;
import com.melnoto.mine.fragment.CouponFragment;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tab_wallet)
    SlidingTabLayout mTabWallet;
    @BindView(R.id.vp_wallet)
    ViewPager mVpWallet;
    /**
     * Must line up with mFragments in order and length, because getCount uses this array's length
     * while getItem indexes the fragment list.
     */
    String[] mStrings = {"余额", "优惠券"};
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("钱包");
        WalletPagerAdapter pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
        // The fragments are added before the adapter is set, so getItem finds them when the pager
        // first asks for pages.
        mFragments.add(new BalanceFragment());
        mFragments.add(new CouponFragment());
        mVpWallet.setAdapter(pagerAdapter);
        mTabWallet.setViewPager(mVpWallet);
        // A limit of 2 is enough to keep both pages alive while switching tabs.
        mVpWallet.setOffscreenPageLimit(2);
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

    /**
     * Serves fixed, prebuilt fragments by position rather than creating them in getItem.
     */
    private class WalletPagerAdapter extends FragmentPagerAdapter {
        public WalletPagerAdapter(FragmentManager fm) {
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
            return mFragments.get(position);
        }
    }

}
