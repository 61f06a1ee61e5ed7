/*
 * Hosts three coupon pages behind a row of tabs. initEvent builds one CouponStatusFragment per
 * status, "1", "2" and "7" in that order, gives them to the pager through the child fragment
 * manager, and adds the same click listener to every child of the tab row. A click finds the
 * tapped child's index, marks that tab as selected by disabling it and everything under it while
 * enabling the rest, and then moves the pager to the same index. initView marks tab 0 before any
 * click.
 */
package com.melnoto.mine.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.mine.adapter.CouponStatusFragmentAdapter;
import com.melnoto.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 优惠券
 */

public class CouponFragment extends BaseFragment {

    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.vp_coupon)
    MainViewPager mVpCoupon;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(View view) {
        // Tab 0 is marked as selected at startup.
        changeUi(0);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {
        List<Fragment> mFragmentList = new ArrayList<>();

        // The list order is the page order, so tab index i must match page i in this list.
        mFragmentList.add(new CouponStatusFragment("1"));
        mFragmentList.add(new CouponStatusFragment("2"));
        mFragmentList.add(new CouponStatusFragment("7"));

        // The child fragment manager is used because the pages are nested inside this fragment.
        CouponStatusFragmentAdapter mAdapter = new CouponStatusFragmentAdapter(getChildFragmentManager(), mFragmentList);
        mVpCoupon.setAdapter(mAdapter);
        int childCount = mLlCoupon.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast expects each tab row child to be a RelativeLayout; any other type would
            // throw ClassCastException.
            RelativeLayout group = (RelativeLayout) mLlCoupon.getChildAt(i);
            group.setOnClickListener(onClickListener);
        }
    }

    /**
     * 点击切换
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tab's position inside the row serves as both the tab index and the page index.
            int index = mLlCoupon.indexOfChild(v);
            changeUi(index);

            // An index outside 0 to 2 still updates the tab states but leaves the pager where it
            // was.
            switch (index) {
                case 0:
                    mVpCoupon.setCurrentItem(0);
                    break;
                case 1:
                    mVpCoupon.setCurrentItem(1);
                    break;
                case 2:
                    mVpCoupon.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    private void changeUi(int index) {
        int childCount = mLlCoupon.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // With index 1 and three tabs, tab 1 is disabled while tabs 0 and 2 are enabled.
            if (i == index) {
                setEnable(mLlCoupon.getChildAt(i), false);
            } else {
                setEnable(mLlCoupon.getChildAt(i), true);
            }
        }
    }

    /**
     * Recurses through every descendant, so nested labels and icons take the same enabled state as
     * their tab.
     */
    private void setEnable(View v, boolean b) {
        v.setEnabled(b);
        if (v instanceof ViewGroup) {
            int CourseItemCount = ((ViewGroup) v).getChildCount();
            for (int j = 0; j < CourseItemCount; j++) {
                setEnable(((ViewGroup) v).getChildAt(j), b);
            }
        }
    }
}
