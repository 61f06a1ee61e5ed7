/*
 * Loads one order by the "orderId" extra and shows its line items in a RecyclerView, with a header
 * for prices and action buttons and a footer for order and address details. initView starts the
 * request and builds the header, footer and adapter. The presenter's success callback then fills
 * those views and stores the order, its total and its numeric id. Header clicks either confirm and
 * send a cancel request, closing the screen when a reply body arrives, or open
 * ConfirmOrderActivity to pay with the stored order data.
 */
package com.melnoto.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.adapter.OrderDetailAdapter;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.OrderDetailEntity;
import com.melnoto.mine.mvp.contract.OrderDetailContract;
import com.melnoto.mine.mvp.presenter.OrderDetailPresenter;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.NullUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailContract.View, OrderDetailPresenter>
        implements OrderDetailContract.View, View.OnClickListener {
    /**
     * Header field showing the order amount before any coupon.
     */
    TextView price;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    View head;
    View foot;
    TextView mTvPaymentPrice;
    TextView mTvDiscountPrice;

    private OrderDetailAdapter mAdapter;
    /**
     * Filled only by getOrderDetailSuccess. The pay button reads it, so it is null until the
     * detail has loaded.
     */
    private OrderDetailEntity.DataBean.OrderBean mOrder;
    TextView mTvAddress;
    TextView mTvPhone;
    TextView mTvName;
    TextView mTvDutySign;
    TextView mTvInvoice;
    TextView mTvTime;
    TextView mTvOrderNo;
    TextView mTvPayType;
    /**
     * Order id as received in the intent, used only to build the detail request.
     */
    private String mOrderId1;
    /**
     * Numeric order id from the loaded detail, used to build the cancel request. It stays 0 until
     * the detail loads.
     */
    private int mOrderId;
    /**
     * Passed through unchanged to ConfirmOrderActivity; it defaults to 0 when the extra is absent.
     */
    int position;
    /**
     * Order total from the detail, shown in the header and forwarded as a string when paying.
     */
    private double mSumMoney;
    private String mAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("订单详情");
        mOrderId1 = getIntent().getStringExtra("orderId");
        mAccount = getIntent().getStringExtra("account");
        position = getIntent().getIntExtra("position", 0);
        String states = getIntent().getStringExtra("states");

        // The request starts before head, foot and mAdapter are assigned below. The success
        // handler uses all three, so its result must arrive after initView returns.
        getOrderDetail();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        // Inflating against the RecyclerView's parent gives proper layout params, while
        // attachToRoot false leaves adding the view to addHeaderView.
        head = getLayoutInflater().inflate(R.layout.view_order_detail_head, (ViewGroup) mRecycler.getParent(), false);
        mTvDiscountPrice = head.findViewById(R.id.tv_discount_price);
        mTvPaymentPrice = head.findViewById(R.id.tv_payment_price);

        price = head.findViewById(R.id.tv_price);
        head.findViewById(R.id.tv_buy_again).setOnClickListener(this);
        head.findViewById(R.id.tv_cancel_order).setOnClickListener(this);
        head.findViewById(R.id.tv_payment).setOnClickListener(this);

        foot = getLayoutInflater().inflate(R.layout.view_order_detail_foot, (ViewGroup) mRecycler.getParent(), false);

        mTvOrderNo = foot.findViewById(R.id.tv_order_No);
        mTvTime = foot.findViewById(R.id.tv_time);
        mTvInvoice = foot.findViewById(R.id.tv_invoice);
        mTvDutySign = foot.findViewById(R.id.tv_duty_sign);
        mTvName = foot.findViewById(R.id.tv_name);
        mTvPhone = foot.findViewById(R.id.tv_phone);
        mTvAddress = foot.findViewById(R.id.tv_address);
        mTvPayType = foot.findViewById(R.id.tv_pay_type);

        // The adapter receives the "states" extra and this activity; its items start empty until
        // the detail arrives.
        mAdapter = new OrderDetailAdapter(R.layout.item_order_course, null, states, this);

        mRecycler.setAdapter(mAdapter);
        mAdapter.addHeaderView(head);
        mAdapter.addFooterView(foot);

        // Header and footer stay hidden until getOrderDetailSuccess has data to show.
        head.setVisibility(View.GONE);
        foot.setVisibility(View.GONE);
    }

    public void getOrderDetail() {
        // The request address ends with the raw string id from the intent; a missing extra appends
        // "null".
        String orderDetailUrl = "https://www.shop-api.example/v2/getOrderById/" + mOrderId1;
        mPresenter.getOrderDetail(orderDetailUrl);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity) {
        // Fills the screen from the response and stores mOrder, mSumMoney and mOrderId for the
        // click handlers.
        OrderDetailEntity.DataBean data = orderDetailEntity.getData();
        OrderDetailEntity.DataBean.OrderAddressBean orderAddress = data.getOrderAddress();
        mOrder = data.getOrder();
        // Line items become the adapter's rows, between the header and the footer.
        mAdapter.setNewData(mOrder.getTrxorderDetailList());
        head.setVisibility(View.VISIBLE);
        foot.setVisibility(View.VISIBLE);
        // The address block is optional, and each field is set only when non-null, so absent
        // values keep the layout's default text.
        if (orderAddress != null) {
            if (NullUtils.isNotNull(orderAddress.getAddress()))
                mTvAddress.setText(orderAddress.getAddress());
            if (NullUtils.isNotNull(orderAddress.getMobile()))
                mTvPhone.setText(orderAddress.getMobile());
            if (NullUtils.isNotNull(orderAddress.getName()))
                mTvName.setText(orderAddress.getName());
        }
        if (NullUtils.isNotNull(mOrder.getOrderNo()))
            mTvOrderNo.setText(mOrder.getOrderNo());
        // The total is kept so the pay action can forward it; the display concatenates the double
        // directly, e.g. 88.5 shows as "¥ 88.5".
        mSumMoney = mOrder.getSumMoney();
        mTvPaymentPrice.setText("¥ "+mSumMoney);
        if (NullUtils.isNotNull()) {
            // An unpaid order shows cancel and pay actions and hides repurchase. A cancelled order
            // shows only its cancelled marker. Other states keep the layout defaults.
            if ("INIT".equals(mOrder.getStates())) {
                head.findViewById(R.id.tv_pay).setVisibility(View.GONE);
                head.findViewById(R.id.tv_buy_again).setVisibility(View.GONE);
                head.findViewById(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                head.findViewById(R.id.tv_payment).setVisibility(View.VISIBLE);
                head.findViewById(R.id.tv_unpaid).setVisibility(View.VISIBLE);
                //如果是待支付状态，则没有支付方式
                foot.findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
            } else if ("CANCEL".equals(mOrder.getStates())) {
                head.findViewById(R.id.tv_pay).setVisibility(View.GONE);
                head.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
                //如果是已取消状态，则没有支付方式
                foot.findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
            }
        }
        //orderbean获取
        mTvTime.setText(data.getOrder().getCreateTime());
        mTvOrderNo.setText(data.getOrder().getOrderNo());
        // Maps the payment type code to a label; any other code leaves the field's layout text.
        if ("WEIXIN".equals(mOrder.getPayType())) {
            mTvPayType.setText("微信支付");
        } else if ("ALIPAY".equals(mOrder.getPayType())) {
            mTvPayType.setText("支付宝支付");
        } else if ("ACCOUNT".equals(mOrder.getPayType())) {
            mTvPayType.setText("余额支付");
        }
        double orderAmount = mOrder.getOrderAmount();
        price.setText("¥" + orderAmount);
        //count优惠金额
        double couponAmount = mOrder.getCouponAmount();

        // The shown discount never exceeds the order amount. For example, order 50.0 with coupon
        // 80.0 shows "-¥50.0", while coupon 20.0 shows "-¥20.0".
        if (couponAmount >= orderAmount) {
            mTvDiscountPrice.setText("-¥" + orderAmount);
        } else {
            mTvDiscountPrice.setText("-¥" + couponAmount);
        }
        // Saved for the cancel request, which builds its address from this numeric id.
        mOrderId = data.getOrder().getOrderId();

    }

    @Override
    public void getOrderDetailFailure(String err) {
        toast(err);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Handles the header's cancel and pay buttons. The repurchase button also routes here but
     * matches no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_order:
                //cancel order
                new AlertDialog.Builder(this)
                        .setMessage("确定取消订单?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sent only after the user confirms in a non-cancelable
                                        // dialog. A reply with a body shows its message and closes
                                        // the screen. A reply without a body does nothing, and a
                                        // network failure shows the error text.
                                        ApiUtils.getGet().cancelOrder("https://www.shop-api.example/v2/cancelOrder/" + mOrderId)
                                                .enqueue(new Callback<CancelOrderEntity>() {
                                                    @Override
                                                    public void onResponse(Call<CancelOrderEntity> call, Response<CancelOrderEntity> response) {
                                                        CancelOrderEntity body = response.body();
                                                        if (body != null) {
                                                            toast(body.getMessage());
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<CancelOrderEntity> call, Throwable t) {
                                                        toast(t.getMessage());
                                                    }
                                                });
                                    }
                                })
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .create().show();
                break;
            case R.id.tv_payment://支付
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                // Forwards the loaded order id, total, account and list position. mOrder must
                // already be set, so this relies on the detail having loaded.
                intent.putExtra("orderId", String.valueOf(mOrder.getOrderId()));
                intent.putExtra("isOrder", "isOrder");
                intent.putExtra("account", mAccount);
                intent.putExtra("position", position);
                intent.putExtra("mSumMoney",String.valueOf(mSumMoney));
                LogUtilD.e("ZHANG OrderDetailActivity.","onClick/  "+mSumMoney);
                startActivity(intent);
                break;

        }
    }


}
