/*
 * Lets the user pick at most one coupon from a list passed in by the caller, then returns that
 * choice as an activity result. The "coupon" extra supplies the list and the "select" extra the
 * index chosen earlier. The click listener toggles selection and keeps amount, select and
 * couponcode in step. The confirm button sends those three values back with result code 120, and
 * the back button closes without a result.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.mvp.contract.OrderCouponContract;
import com.melnoto.mine.mvp.presenter.OrderCouponPresenter;
import com.melnoto.ui.adapter.OrderCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponActivity extends BaseMvpActivity<OrderCouponContract.View, OrderCouponPresenter>
        implements OrderCouponContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.rv_coupon)
    RecyclerView mRvCoupon;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    private OrderCouponAdapter mAdapter;
    private OrderCouponEntity mCoupon;
    private List<OrderCouponEntity.DataBean> mData = new ArrayList<>();
    /**
     * Index of the checked coupon in mData, or -1 when none is checked. It is read from and
     * returned through the same "select" extra name.
     */
    int select;
    /**
     * Amount of the checked coupon, reset to 0 when nothing is checked.
     */
    int amount = 0;
    String couponcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("优惠券");
        mCoupon = (OrderCouponEntity) getIntent().getSerializableExtra("coupon");
        // A caller that stores the returned "select" value and sends it back here gets the
        // previous coupon re-checked on the next visit.
        select = getIntent().getIntExtra("select", -1);

        // Starts with no data; setNewData below fills the list only when a coupon entity was
        // passed.
        mAdapter = new OrderCouponAdapter(null);
        mRvCoupon.setAdapter(mAdapter);
        if (mCoupon != null) {
            mData = mCoupon.getData();
            mAdapter.setNewData(mData);
            if (select != -1) {
                // Restores the earlier choice so its check mark, amount and code hold when the
                // screen reopens.
                mData.get(select).setChecked(true);
                mAdapter.notifyDataSetChanged();
                amount = mData.get(select).getAmount();
                couponcode = mData.get(select).getCouponCode();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // Single-choice toggle. For example, with coupons 0, 1 and 2, tapping 1 checks it,
        // unchecks the rest and sets select to 1. Tapping 1 again clears all checks, sets amount
        // to 0 and select to -1, and nulls couponcode.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData.get(position).isChecked()) {
                mData.get(position).setChecked(false);
                mAdapter.notifyDataSetChanged();
                amount = 0;
                select = -1;
                couponcode=null;
            } else {
                mData.get(position).setChecked(true);
                amount = mData.get(position).getAmount();
                couponcode = mData.get(position).getCouponCode();
                select = position;
                for (int i = 0; i < mData.size(); i++) {
                    if (i != position)
                        mData.get(i).setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected OrderCouponPresenter createPresenter() {
        return new OrderCouponPresenter();
    }

    @OnClick({R.id.iv_back, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Returns the current selection state. With nothing chosen, the result is amount
                // 0, select -1 and a null couponcode.
                Intent intent = new Intent();
                intent.putExtra("amount", amount);
                intent.putExtra("select", select);
                intent.putExtra("couponcode",couponcode);
                //resultcode 120
                setResult(120, intent);
                finish();
                break;
        }
    }

    @Override
    public void getCouponToCreateOrderSuccess(OrderCouponEntity couponEntity) {
        // Replaces the list reference, so later taps index into this new list and not the one from
        // the intent.
        mData = couponEntity.getData();
        mAdapter.setNewData(mData);
    }

    @Override
    public void getCouponToCreateOrderFailure(String err) {
        toast(err);
    }

}
