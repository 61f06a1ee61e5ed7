/*
 * Binds each coupon to the acquired-coupon row. The row's style and labels depend on whether the
 * coupon has a spending threshold, and the validity text depends on its loss type.
 */
package com.melnoto.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.AccessableCouponEntity;

import java.util.List;

public class AcquiredCouponAdapter extends BaseQuickAdapter<AccessableCouponEntity.DataBean.CouponsBean, BaseViewHolder> {

    public AcquiredCouponAdapter(@Nullable List<AccessableCouponEntity.DataBean.CouponsBean> data) {
        super(R.layout.item_receive_acquired, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessableCouponEntity.DataBean.CouponsBean item) {
        int limitAmount = item.getLimitAmount();
        View limit = helper.getView(R.id.tv_limit);
        View coupon = helper.getView(R.id.coupon);
        View rl_coupon = helper.getView(R.id.rl_coupon);
        // A limitAmount of 0 means there is no threshold, so the row shows a 代金券 with the limit
        // text hidden. Otherwise it shows a 满减券; for example, limitAmount 100 displays 满100可用.
        if (limitAmount == 0) {
            helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount()))
                    .setText(R.id.coupon, "代金券");
            limit.setVisibility(View.GONE);
            coupon.setBackgroundResource(R.drawable.verification_edit_bg_ffff9477);
            rl_coupon.setBackgroundResource(R.mipmap.iv_order_vouchers_bg);

        } else {
            // Both branches set visibility and both backgrounds, so a recycled row never keeps the
            // previous coupon's styling.
            limit.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount()))
                    .setText(R.id.coupon, "满减券")
                    .setText(R.id.tv_limit, "满" + limitAmount + "可用");
            coupon.setBackgroundResource(R.drawable.verification_edit_bg_normal);
            rl_coupon.setBackgroundResource(R.mipmap.iv_order_coupon_bg);
        }

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        int loseType = item.getLoseType();
        List<AccessableCouponEntity.DataBean.CouponsBean.CoursesBean> courses = item.getCourses();
        // An empty course list shows 全场通用. A loseType of 0 shows a fixed range built from the
        // first 11 characters of each time, which needs both strings to be at least that long. Any
        // other loseType shows a relative window; for example, loseTime 7 gives 领取后7天内可使用.
        helper.setText(R.id.tv_apply_title, courses.size() <= 0 ? "全场通用" : "部分课程可用")
                .setText(R.id.tv_time, loseType == 0 ? startTime.substring(0, 11) + "- " + endTime.substring(0, 11) : "领取后" + item.getLoseTime() + "天内可使用");
    }
}
