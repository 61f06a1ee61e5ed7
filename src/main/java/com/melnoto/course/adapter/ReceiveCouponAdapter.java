/*
 * Binds the rows of a coupon-claim list and lets a logged-in user claim a coupon from its row.
 * Each bind picks one of two styles from the coupon's minimum-spend amount. It then fills in the
 * amount, the course scope and the validity text, and shows either the claim button or the
 * already-claimed label, as the item's receive flag says. When the server answers a claim with
 * code "200", the item is marked received and the whole list is rebound, so that row flips to the
 * claimed label. Any other code shows the server's message, a transport failure shows a network
 * toast, and a user who is not logged in is sent to the login screen.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.GetCouponEntity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveCouponAdapter extends BaseQuickAdapter<AccessableCouponEntity.DataBean.CouponsBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it only holds the claim button of the row bound most recently;
     * it is read only inside convert, right after that assignment.
     */
    private TextView received;

    public ReceiveCouponAdapter(List<AccessableCouponEntity.DataBean.CouponsBean> data) {
        super(R.layout.item_receive_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AccessableCouponEntity.DataBean.CouponsBean item) {
        // A limit of zero means no minimum spend, so the row is styled as a plain voucher. Any
        // other value, for example 100, gives a threshold coupon whose limit text reads "满100可用".
        int limitAmount = item.getLimitAmount();
        received = helper.getView(R.id.tv_received);
        if (limitAmount == 0) {
            helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount())).setText(R.id.coupon, "代金券");//优惠券面额，优惠券名称
            helper.getView(R.id.tv_limit).setVisibility(View.GONE);//gone掉优惠券消费满多少可用
            received.setBackgroundResource(R.drawable.shape_circle_bg_ff9477);
            received.setTextColor(0xFFff9477);
            helper.getView(R.id.coupon).setBackgroundResource(R.drawable.verification_edit_bg_ffff9477);
            helper.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.iv_order_vouchers_bg);

        } else {
            helper.getView(R.id.tv_limit).setVisibility(View.VISIBLE);//显示优惠券消费满多少可用
            helper.setText(R.id.tv_coupon, String.valueOf(item.getAmount())).setText(R.id.coupon, "满减券")//优惠券面额，优惠券名称
                    .setText(R.id.tv_limit, "满" + limitAmount + "可用");//优惠券消费满多少可用
            received.setTextColor(0xFF1B85FC);
            received.setBackgroundResource(R.drawable.shape_circle_bg);
            helper.getView(R.id.coupon).setBackgroundResource(R.drawable.verification_edit_bg_normal);
            helper.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.iv_order_coupon_bg);
        }
        String startTime = item.getStartTime();//优惠券使用开始时间
        String endTime = item.getEndTime();//优惠券使用结束时间
        int loseType = item.getLoseType();//有效期 0固定 1领取后某天失效

        // A non-empty course list means the coupon covers only some courses. For fixed validity
        // (loseType 0), each time string is cut to its first 11 characters, so both must be at
        // least that long or substring throws. For other types the text shows how many days after
        // claiming the coupon stays valid.
        helper.setText(R.id.tv_apply_title, item.getCourses().size() > 0 ? "部分课程可用" : "全场通用")//使用范围
                .addOnClickListener(R.id.tv_received)
                .setText(R.id.tv_time, loseType == 0 ? startTime.substring(0, 11) + "- " + endTime.substring(0, 11) : "领取后" + item.getLoseTime() + "天内可使用");
        // Rows are recycled, so both labels are reset before the receive flag decides which one
        // shows.
        helper.getView(R.id.tv_received).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_already_received).setVisibility(View.GONE);
        helper.getView(R.id.tv_received).setVisibility(item.isReceive() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_already_received).setVisibility(item.isReceive() ? View.VISIBLE : View.GONE);
        // The claim is sent from this row's button; item is final so the callback can update the
        // same bean the row was bound from.
        helper.getView(R.id.tv_received).setOnClickListener(view -> {
            if (UserInfoPrefrenceManager.getInstance().isLogin()) {
                ApiUtils.getGet().getCoupon(item.getId()).enqueue(new Callback<GetCouponEntity>() {
                    @Override
                    public void onResponse(Call<GetCouponEntity> call, Response<GetCouponEntity> response) {
                        GetCouponEntity body = response.body();
                        // A null body, such as one from a non-2xx HTTP status, is dropped with no
                        // message.
                        if (body != null) {
                            if ("200".equals(body.getCode())) {
                                // Setting the flag and rebinding every row makes the visibility
                                // lines above hide the button and show the claimed label for this
                                // coupon.
                                item.setReceive(true);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.shortShow(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCouponEntity> call, Throwable t) {
                        ToastUtil.shortShow("请检查您的网络");
                    }
                });
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
