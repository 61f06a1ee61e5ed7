/*
 * Binds each order in a list to a card with an inner vertical list of that order's course lines,
 * which OrderCourseItemAdapter displays. The type given at construction decides which action
 * widgets the card shows, and it is passed on to the inner adapter, so every card of one adapter
 * gets the same layout choice. A tap on an inner comment button is turned into a comment type and
 * handed to the listener set through getCourseIdId. A tap on an inner row opens
 * OrderDetailActivity with the order id, account, state and card position. The card also shows the
 * order number, the total, the expiry time and a discount capped at the sum of item prices.
 */
package com.melnoto.mine.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.mine.activity.OrderDetailActivity;
import com.melnoto.mine.entity.OrderListEntity;

import java.util.List;

/**
 * 描述: 订单
 */

public class OrderAdapter extends BaseQuickAdapter<OrderListEntity.DataBean.OrderListBean, BaseViewHolder> {

    /**
     * Order category chosen by the caller; only 2 and 3 change widget visibility here, and any
     * other value keeps the layout's defaults.
     */
    int type;
    /**
     * Passed unchanged to the detail screen as the "account" extra.
     */
    String account;

    public OrderAdapter(int layoutResId, @Nullable List<OrderListEntity.DataBean.OrderListBean> data, int type, String account) {
        super(layoutResId, data);
        this.type = type;
        this.account = account;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.DataBean.OrderListBean item) {

        // Visibility is only ever set, never reset. This still holds up under view recycling
        // because type is fixed for the adapter's life, so every card gets the same settings.
        switch (type) {
            case 2:
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_buy_again).setVisibility(View.GONE);
                helper.getView(R.id.tv_unpaid).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_invalid_time).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_payment).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_buy_again).setVisibility(View.GONE);
                helper.getView(R.id.iv_cancel).setVisibility(View.VISIBLE);
                break;
        }

        // These ids are registered as child clicks of this outer adapter, so taps on them reach
        // whatever item-child listener the owner sets on OrderAdapter, not the inner list's
        // listener.
        helper.addOnClickListener(R.id.tv_buy_again)//再次购买
                .addOnClickListener(R.id.tv_cancel_order)//取消订单
                .addOnClickListener(R.id.tv_payment)//付款
                .addOnClickListener(R.id.tv_pay_again);//再次付款

        double sumMoney = item.getSumMoney();
        helper.setText(R.id.tv_order_id, "订单号" + item.getOrderNo())
                .setText(R.id.tv_payment_price, "¥" + sumMoney)
                .addOnClickListener(R.id.ll_order_item);

        if (item.getExpireTime() != null) {
            StringBuffer sb = new StringBuffer(item.getExpireTime().trim());
            // Keeps the characters at index 11 to 15 of the trimmed expiry text; text shorter than
            // 16 characters makes substring throw.
            String expire_time = sb.substring(11, 16);

            helper.setText(R.id.tv_invalid_time, "订单将在" + expire_time + "失效");
        }

        // Captured at bind time and sent as the "position" extra, so it reflects the card's place
        // when it was last bound.
        final int position = helper.getAdapterPosition();

        List<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = item.getTrxorderDetailList();

        RecyclerView recyclerView = helper.getView(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClickable(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new inner adapter is built on every bind, and it gets the same type so course rows
        // hide or show their comment and date views to match the order card.
        OrderCourseItemAdapter adapter = new OrderCourseItemAdapter(R.layout.item_order_course, trxorderDetailList, type);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter1, view, pos) -> {
            switch (view.getId()) {
                case R.id.tv_comment:
                    // Local string that shadows the int field type. It stays null when the sell
                    // type is neither LIVE nor COURSE, and that null is passed on to the listener.
                    String type = null;
                    //comment  评论的类型   课程的类型评论：COURSE    直播的类型评论:LIVE
                    String sellType = trxorderDetailList.get(pos).getSellType();
                    if ("LIVE".equals(sellType)) {
                        //评论的类型   2：课程；3：直播
                        type = "3";
                    } else if ("COURSE".equals(sellType)) {
                        type = "2";
                    }
                    // Needs a listener set through getCourseIdId beforehand; the tapped row
                    // supplies the course id and the enclosing order supplies the order id.
                    listen.getOrderId(type, trxorderDetailList.get(pos).getCourseId(), item.getOrderId());
                    break;
                case R.id.ll_order_item://订单详情
                    Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
                    intent.putExtra("orderId", String.valueOf(item.getOrderId()));
                    intent.putExtra("account", account);
                    intent.putExtra("states", item.getStates());
                    intent.putExtra("position", position);
                    view.getContext().startActivity(intent);
                    break;
            }
        });

        // Sums the current prices of all course lines to cap the shown discount. With lines of 30
        // and 20 the sum is 50, so a coupon of 60 shows "- ¥50.0" and a coupon of 10 shows "-
        // ¥10.0".
        double sumCurrentPrice = 0;
        for (int i = 0; i < trxorderDetailList.size(); i++) {
            double currentPrice = trxorderDetailList.get(i).getCurrentPrice();
            sumCurrentPrice += currentPrice;
        }
        final double couponAmount = item.getCouponAmount();
        //计算优惠总和
        helper.setText(R.id.tv_discount_price, couponAmount >= sumCurrentPrice ? "- ¥" + sumCurrentPrice : "- ¥" + couponAmount);
    }

    /**
     * Receiver for comment taps; stays null until getCourseIdId is called.
     */
    GetCourseIdListen listen;

    public void getCourseIdId(GetCourseIdListen listen) {
        this.listen = listen;
    }

    /**
     * Callback carrying the comment type ("2" for course, "3" for live, or null), the course id
     * and the order id of a tapped comment button.
     */
    public interface GetCourseIdListen {
        void getOrderId(String type, int courseId, int orderId);
    }
}
