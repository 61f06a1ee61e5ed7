/*
 * Renders each coupon row with a style chosen by two inputs: whether the coupon has a spend
 * threshold, and the status code shared by the whole adapter. A zero threshold gives the orange
 * voucher look and any other value the blue threshold look. Status 1 gives full colors, 2 a
 * translucent tint and 7 a grey tint. convert stores the current row's views in fields that
 * setColor then tints, so setColor works only right after convert has set those fields.
 * initDefaultDialog can lazily build a bottom dialog holding a nested course list.
 */
package com.melnoto.mine.adapter;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.entity.CouponEntity;
import com.melnoto.util.UIUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean.CouponListBean, BaseViewHolder> {
    /**
     * Parsed once in the constructor and applied to every row, so all rows share one status.
     */
    int status;
    private AlertDialog defaultDialog;
    private CourseCouponAdapter mAdapter;
    TextView view;
    TextView use;
    private TextView mCoupon;
    private RelativeLayout mRl_coupon;
    /**
     * Reused by setColor for both tint states; each call overwrites both entries.
     */
    int[] colors = new int[2];

    public CouponAdapter(@Nullable List<CouponEntity.DataBean.CouponListBean> data, String status) {
        super(R.layout.item_coupon, data);
        // A non-numeric status string throws NumberFormatException here.
        this.status = Integer.valueOf(status);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.DataBean.CouponListBean item) {
        int limitAmount = item.getLimitAmount();
        // These shared fields are reassigned on each bind, so setColor acts on the row being
        // bound.
        view = helper.getView(R.id.tv_overlay);
        use = helper.getView(R.id.tv_use);
        mCoupon = helper.getView(R.id.coupon);
        mRl_coupon = helper.getView(R.id.rl_coupon);
        if (limitAmount == 0) {
            helper.getView(R.id.tv_limit).setVisibility(View.GONE);
            helper.setText(R.id.coupon, "代金券");
            use.setBackgroundResource(R.drawable.shape_circle_bg_ff9477);
            if (status == 2) {
                // An alpha of 0x88 makes a see-through version of the 0xffff9477 orange used for
                // status 1.
                setColor(0x88FF9477, helper);
            } else if (status == 1) {
                helper.getView(R.id.coupon).setBackgroundResource(R.drawable.coupon_ff9477);
                view.setTextColor(0xffff9477);
                use.setTextColor(0xffff9477);
                mCoupon.setBackgroundResource(R.drawable.verification_edit_bg_ffff9477);
                mRl_coupon.setBackgroundResource(R.mipmap.iv_order_vouchers_bg);
            }
        } else {
            // The label is built from the threshold; for example, 100 gives "满100可用".
            helper.setText(R.id.tv_limit, "满" + item.getLimitAmount() + "可用");
            helper.setText(R.id.coupon, "满减券");
            helper.getView(R.id.tv_limit).setVisibility(View.VISIBLE);
            use.setBackgroundResource(R.drawable.shape_circle_bg);
            if (status == 2) {
                setColor(0x881B85FC, helper);
            } else if (status == 1) {
                helper.getView(R.id.coupon).setBackgroundResource(R.drawable.coupon_bg);
                mRl_coupon.setBackgroundResource(R.mipmap.iv_order_coupon_bg);
                view.setTextColor(0xff1B85FC);
                use.setTextColor(0xff1B85FC);
                mCoupon.setBackgroundResource(R.drawable.verification_edit_bg_normal);
            }
        }
        // The status 7 branch runs after the threshold branch, so its grey tint and background
        // override the orange or blue set above.
        if (status == 1) {
            use.setText("去使用");
        } else if (status == 2) {
            use.setText("已使用");
        } else if (status == 7) {
            use.setText("已失效");
            setColor(0xFF999999, helper);
            use.setBackgroundResource(R.drawable.shape_circle_bg_999999);
        }

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount()))
                .setText(R.id.tv_apply_title, item.getCourses().size() <= 0 ? "全场通用" : "部分课程可用")
                .setText(R.id.tv_time, startTime.substring(0, 11) + "- " + endTime.substring(0, 11))
                .addOnClickListener(R.id.tv_use);
        if (status == 1) {
        }


    }


    private void initDefaultDialog() {
        // The dialog is built once, and later calls reuse the same dialog and course adapter.
        if (defaultDialog == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_dialog, null);

            defaultDialog = new AlertDialog.Builder(mContext, R.style.Theme_Design_BottomSheetDialog)
                    .setView(contentView).create();
            RecyclerView recycler = contentView.findViewById(R.id.recycler);
            mAdapter = new CourseCouponAdapter(null);
            recycler.setAdapter(mAdapter);
            Window window = defaultDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_Toast);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width is the screen width minus 30 dp; for example, if 30 dp converts to 90
                // px, a 1080 px screen gives 990 px.
                lp.width = UIUtils.getScreenWidth(MyApplication.getContext()) - UIUtils.dip2px(30, MyApplication.getContext());
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(lp);
            }
        }
    }

    /**
     * setBackgroundTintList needs API 21, which is why the method carries the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setColor(int color, BaseViewHolder helper) {
        colors[0] = color;
        colors[1] = color;
        view.setTextColor(color);
        use.setTextColor(color);
        // The pressed and enabled states map to the same color, so the tint does not change on
        // press.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
        };
        mCoupon.setBackgroundTintList(new ColorStateList(states, colors));
        mRl_coupon.setBackgroundTintList(new ColorStateList(states, colors));
    }
}
