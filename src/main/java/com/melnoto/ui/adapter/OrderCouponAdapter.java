/*
 * Draws one coupon per OrderCouponEntity.DataBean; BaseQuickAdapter calls convert for each bound
 * row. convert chooses the coupon kind from the limit amount and tints the badge and the row
 * background to match. It then fills in the amount, the scope, the validity dates and the check
 * state.
 */
package com.melnoto.ui.adapter;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.mine.entity.OrderCouponEntity;

import java.util.List;

public class OrderCouponAdapter extends BaseQuickAdapter<OrderCouponEntity.DataBean, BaseViewHolder> {


    public OrderCouponAdapter(@Nullable List<OrderCouponEntity.DataBean> data) {
        super(R.layout.item_order_coupon, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, OrderCouponEntity.DataBean item) {

        // A limit of 0 hides the limit line, labels the badge 代金券 and tints it orange. Any other
        // value, for example 100, shows 满100可用, labels the badge 满减券 and tints it blue.
        if (item.getLimitAmount() == 0) {
            helper.getView(R.id.tv_limit).setVisibility(View.GONE);
            helper.setText(R.id.coupon, "代金券");
            // Both states get the same color, so the tint does not change when pressed. The same
            // list is applied to the badge and to the whole row.
            int[] colors = new int[]{0xffff9477, 0xffff9477};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_enabled};
            ColorStateList colorList = new ColorStateList(states, colors);
            helper.getView(R.id.coupon).setBackgroundTintList(colorList);
            helper.getView(R.id.rl_coupon).setBackgroundTintList(colorList);
        } else {
            helper.setText(R.id.tv_limit, "满" + item.getLimitAmount() + "可用");
            helper.setText(R.id.coupon, "满减券");
            // Set back to VISIBLE because a recycled row may have been hidden by an earlier
            // zero-limit item.
            helper.getView(R.id.tv_limit).setVisibility(View.VISIBLE);
            int[] colors = new int[]{0xff1b85fc, 0xff1b85fc};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_enabled};
            ColorStateList colorList = new ColorStateList(states, colors);
            helper.getView(R.id.coupon).setBackgroundTintList(colorList);
            helper.getView(R.id.rl_coupon).setBackgroundTintList(colorList);
        }
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();


        // Each timestamp is cut to its first 11 characters, so both strings must be at least that
        // long or substring throws. An empty courses list shows 全场通用; one or more courses shows
        // 部分课程可用.
        helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount()))
                .setText(R.id.tv_apply_title, item.getCourses().size() > 0 ? "部分课程可用" : "全场通用")
                .setText(R.id.tv_time, startTime.substring(0, 11) + "- " + endTime.substring(0, 11));

        // The box state comes only from the item. A toggle has to change isChecked and rebind the
        // row, or the next bind resets the box.
        AppCompatCheckBox box = helper.getView(R.id.box);
        box.setChecked(item.isChecked());
    }
}
