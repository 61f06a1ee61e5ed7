/*
 * Binds each coupon to a compact row whose single label states the discount, with or without a
 * threshold.
 */
package com.melnoto.course.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.AccessableCouponEntity;

import java.util.List;

public class CourseInfoCouponAdapter extends BaseQuickAdapter<AccessableCouponEntity.DataBean.CouponsBean, BaseViewHolder> {
    public CourseInfoCouponAdapter(@Nullable List<AccessableCouponEntity.DataBean.CouponsBean> data) {
        super(R.layout.item_coupon_small, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,AccessableCouponEntity.DataBean.CouponsBean item) {
        int limitAmount = item.getLimitAmount();
        // A limit of 0 means an unconditional discount; for example, amount 5 shows 立减5元. With
        // limit 100 and amount 20, the label reads 100减20元.
        if (limitAmount == 0){
            helper.setText(R.id.tv_coupon,"立减"+item.getAmount()+"元");
        }else {
            helper.setText(R.id.tv_coupon,item.getLimitAmount()+"减"+item.getAmount()+"元");
        }

    }
}
