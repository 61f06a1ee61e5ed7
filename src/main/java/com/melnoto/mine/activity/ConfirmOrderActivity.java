/*
 * Drives checkout for course purchases: it shows an order's items, address, coupon and totals,
 * creates the order, then takes payment through Alipay or WeChat. There are two entry paths. With
 * the "isOrder" extra it pays an existing order read from the cached order list and goes straight
 * to the payment layout. Otherwise the order preview comes from ConfirmOrderPresenter.preAddOrder
 * or from a sticky PreAddOrderEntity event; either one fills the screen and starts a coupon
 * lookup. Buying calls addOrder, whose success switches to the payment layout and stores the order
 * id in mOrderId1, which every payment call reads. Alipay results come back through mHandler and
 * WeChat results through MessageEvent, and both show the success or failure overlay.
 */
package com.melnoto.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.melnoto.com.wxapi.PayResult;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.base.MessageEvent;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.adapter.ConfirmOrderAdapter;
import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity1;
import com.melnoto.mine.entity.UserAccountEntity;
import com.melnoto.mine.mvp.contract.ConfirmOrderContract;
import com.melnoto.mine.mvp.presenter.ConfirmOrderPresenter;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.InvoiceSettingActivity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.NullUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;
import com.melnoto.widget.WrapHeightGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:确认订单页
 */

public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderContract.View, ConfirmOrderPresenter> implements ConfirmOrderContract.View, View.OnClickListener {
    @BindView(R.id.rl_invoice)
    RelativeLayout mRlInvoice;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.rl_message)
    RelativeLayout mRlMassage;
    @BindView(R.id.tv_voucher)
    TextView mTvVoucher;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rg_pay)
    RadioGroup mRgPay;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.rl_price)
    RelativeLayout mRlPrice;
    @BindView(R.id.rl_discount)
    RelativeLayout mRlDiscount;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.coupon)
    TextView mCoupon;
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.ll_pay_mode)
    LinearLayout mLlPayMode;
    @BindView(R.id.gv_order)
    WrapHeightGridView mGvOrder;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.fl_pay_success)
    FrameLayout mFlPaySuccess;
    @BindView(R.id.fl_pay_failure)
    FrameLayout mFlPayFailure;
    @BindView(R.id.tv_ali_pay)
    TextView mTvALiPay;
    @BindView(R.id.tv_wechat_pay)
    TextView mTvWeChatPay;
    @BindView(R.id.iv_dot3)
    ImageView mIvDot3;
    @BindView(R.id.iv_dot2)
    ImageView mIvDot2;
    @BindView(R.id.rl_goods)
    RelativeLayout mRlGoods;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.tv_bottom_address)
    TextView mTvBottomAddress;
    @BindView(R.id.tv_balance)
    TextView balance;
    @BindView(R.id.pay_price)
    TextView payPrice;
    /**
     * Order id taken from the intent and passed to preAddOrder and addOrder; it is null when the
     * screen was opened with "otherId" instead.
     */
    private String mOrderId;
    /**
     * Preview items from preAddOrderSuccess; addOrderSuccess later filters this list against the
     * course ids the server returns.
     */
    private List<PreAddOrderEntity.DataBean.ShopcartListBean> mShopcartList;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Undiscounted total text such as "¥ 99.00"; every coupon change restarts from this value, so
     * discounts never stack.
     */
    private String mCoupon1;
    /**
     * Comma-joined goods ids such as "5,7,"; the trailing comma is cut off before the coupon
     * request is sent.
     */
    private StringBuffer goodids;
    /**
     * Coupon code sent with addOrder; it is set either by the automatic first-coupon choice or by
     * the coupon picker.
     */
    private String mCouponcode;
    private OrderCouponEntity mCouponEntity;
    private ConfirmOrderAdapter mAdapter;
    /**
     * Equals "isOrder" only when the screen pays an existing order; in that case it skips the
     * preview and the coupon lookup.
     */
    private String isOrder;
    /**
     * Order id used by every payment request. It comes from the intent in isOrder mode or from
     * addOrderSuccess, and stays 0 until one of them sets it.
     */
    private int mOrderId1;
    private String mCourseId;
    private IWXAPI api;
    /**
     * Chosen payment channel, "ALIPAY" or "WEIXIN"; the pay handlers compare against these exact
     * strings.
     */
    String payType = "WEIXIN";
    /**
     * Running sum of the prices of the items kept by addOrderSuccess, accumulated with the
     * BigDecimal-based add.
     */
    double allPic = 0;
    /**
     * Index of the order inside the cached order list, read only in isOrder mode.
     */
    private int mPosition;
    /**
     * Index of the chosen coupon, passed to the picker so it can show the current choice; -1 means
     * no coupon.
     */
    int select = -1;
    private AlertDialog defaultDialog;
    private PreAddOrderEntity mPreAddOrderEntity;
    List<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean> list;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        // EventBus hands any sticky PreAddOrderEntity to onEventMainThread inside this call, so
        // registering must happen before the removal below. That delivery also happens before
        // isOrder and goodids are set further down.
        EventBus.getDefault().register(this);
        // Taken once: later confirm screens must not get this "buy now" order again.
        EventBus.getDefault().removeStickyEvent(PreAddOrderEntity.class);
        mTvTitleName.setText("确认订单");
        // onEventMainThread may already have created and filled goodids during register(), so the
        // buffer is only created when it is absent.
        if (goodids == null) {
            goodids = new StringBuffer();
        }
        isOrder = getIntent().getStringExtra("isOrder");
        if ("isOrder".equals(isOrder)) {
            // Integer.valueOf throws NumberFormatException if the "orderId" extra is missing or
            // not numeric.
            mOrderId1 = Integer.valueOf(getIntent().getStringExtra("orderId"));
            mPosition = getIntent().getIntExtra("position", 0);
            String mSumMoney = getIntent().getStringExtra("mSumMoney");
            changeUi();
            OrderListEntity orderList = UserInfoPrefrenceManager.getInstance().getOrderList();
            if (orderList != null) {
                // The position extra must point inside the cached order list; the entry found
                // there supplies the items, coupon amount and sum shown here.
                OrderListEntity.DataBean.OrderListBean orderListBean = orderList.getData().getOrderList().get(mPosition);
                List<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListBean.getTrxorderDetailList();
                // Detail items from the order list are given to the adapter with flag 2, while
                // cart items elsewhere use flag 1.
                mGvOrder.setAdapter(new ConfirmOrderAdapter(trxorderDetailList, 2));
                mGoodsPrice.setText(orderListBean.getCouponAmount() + "");
                payPrice.setText("共支付 ¥" + orderListBean.getSumMoney());
                mTvMoney.setText("¥ " + mSumMoney);
            }
        } else {
            mOrderId = getIntent().getStringExtra("orderId");
            if (NullUtils.isNotNull(mOrderId)) {
                // Preview path: the presenter answers through preAddOrderSuccess or
                // preAddOrderFailure.
                mPresenter.preAddOrder("COURSE", mOrderId, null, null);
            } else {
                // Without an order id, the course id is kept for addOrder, and the screen's data
                // comes from the sticky event handler.
                mCourseId = getIntent().getStringExtra("otherId");
            }
        }
        // The balance request and WeChat registration run on both entry paths.
        getBalance();
        regToWx();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Tapping the outer layout hides the soft keyboard.
        findViewById(R.id.ll_order).setOnClickListener(v -> {
            hintKb();
        });
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    @OnClick({R.id.iv_back, R.id.rl_address, R.id.rl_coupon, R.id.rl_invoice, R.id.rl_voucher, R.id.tv_order, R.id.tv_study, R.id.tv_pay, R.id.rl_ali_pay, R.id.rl_wechat_pay, R.id.tv_buy, R.id.tv_pay_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hintKb();
                finish();
                break;
            case R.id.rl_address:
                //地址
                Intent address = new Intent(this, AddAddressActivity.class);
                // Request code 110; onActivityResult matches the address screen's reply on
                // resultCode 110.
                startActivityForResult(address, 110);
                break;
            case R.id.rl_coupon:
                //优惠券
                String s = goodids.toString();
                Intent coupon = new Intent(this, OrderCouponActivity.class);
                // The picker receives the fetched coupon list and the current selection index; its
                // reply is matched on resultCode 120.
                coupon.putExtra("coupon", mCouponEntity);
                coupon.putExtra("select", select);
                startActivityForResult(coupon, 120);
                break;
            case R.id.rl_invoice:
                //发票设置
                Intent intent = new Intent(this, InvoiceSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_voucher:
                //代金券
                Intent voucher = new Intent(this, OrderVoucherActivity.class);
                startActivity(voucher);
                break;
            case R.id.tv_buy:
                //购买
                mPresenter.addOrder("COURSE", null, mOrderId, null, mCourseId, mCouponcode, mEtMessage.getText().toString());
                break;
            case R.id.rl_ali_pay:
                //支付宝支付
                payType = "ALIPAY";
                // Red text and the swapped dot images mark the chosen channel; the WeChat case
                // below mirrors this.
                mTvALiPay.setTextColor(getResources().getColor(R.color.color_F04848));
                mTvWeChatPay.setTextColor(getResources().getColor(R.color.color_333333));
                mIvDot2.setImageResource(R.mipmap.dot1);
                mIvDot3.setImageResource(R.mipmap.dot);
                break;
            case R.id.rl_wechat_pay:
                //微信支付
                payType = "WEIXIN";
                mTvWeChatPay.setTextColor(getResources().getColor(R.color.color_F04848));
                mTvALiPay.setTextColor(getResources().getColor(R.color.color_333333));
                mIvDot2.setImageResource(R.mipmap.dot);
                mIvDot3.setImageResource(R.mipmap.dot1);
                break;
            case R.id.tv_pay:
            case R.id.tv_pay_again:
                //支付按钮
                if ("ALIPAY".equals(payType)) {
                    mPresenter.prePayOrder(String.valueOf(mOrderId1), payType);
                } else if ("WEIXIN".equals(payType)) {
                    weChatPay();
                }
                break;
            case R.id.tv_study:
                Intent intent1 = new Intent(mContext, MainActivity.class);
                // MainActivity receives the "isPay" marker when the user goes on to study after
                // paying.
                intent1.putExtra("isPay", "isPay");
                startActivity(intent1);
                break;
            case R.id.tv_order:
                // The order centre replaces this screen, so Back does not return to checkout.
                startActivity(OrderCenterActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bottom payment dialog once and reuses it. Its width is the screen width minus
     * UIUtils.dip2px(30, …), and its height wraps the content.
     */
    private void initDefaultDialog() {
        if (defaultDialog == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pay_dialog, null);
            defaultDialog = new AlertDialog.Builder(mContext, R.style.Theme_Design_BottomSheetDialog).setView(contentView).create();
            // Both dialog buttons route to this activity's onClick(View).
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
            Window window = defaultDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
                // Removing the decor padding lets the width set below apply to the visible
                // content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = UIUtils.getScreenWidth(MyApplication.getContext()) - UIUtils.dip2px(30, MyApplication.getContext());
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses the dialog; confirm repeats the same channel routing as the pay button
        // and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (defaultDialog != null) {
                    defaultDialog.dismiss();
                }
                break;
            case R.id.tv_confirm:
                if ("ALIPAY".equals(payType)) {
                    mPresenter.prePayOrder(String.valueOf(mOrderId1), payType);
                } else if ("WEIXIN".equals(payType)) {
                    weChatPay();
                }
                break;
            default:
                break;
        }
    }

    private void weChatPay() {
        // Direct Retrofit call that bypasses the presenter. Only code "201" starts the WeChat
        // client; other codes show the server message; a null body is ignored; a network failure
        // shows a connection toast.
        ApiUtils.getPost().prePayOrder1(String.valueOf(mOrderId1), payType).enqueue(new Callback<PrePayOrderEntity1>() {
            @Override
            public void onResponse(Call<PrePayOrderEntity1> call, Response<PrePayOrderEntity1> response) {
                PrePayOrderEntity1 body = response.body();
                if (body != null) {
                    if ("201".equals(body.getCode())) {
                        showWxPay(body);
                    } else {
                        toast(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PrePayOrderEntity1> call, Throwable t) {
                toast("请检查您的网络");
            }
        });

    }

    private void showWxPay(PrePayOrderEntity1 body) {
        // WXCanPay only shows a toast, and the request below is built and sent in every case.
        WXCanPay();
        PrePayOrderEntity1.DataBean.ParamMapBean paramMap = body.getData().getParamMap();
        PayReq req = new PayReq();
        req.appId = paramMap.getAppid();//APP_ID
        req.partnerId = paramMap.getPartnerid();//商户号
        req.prepayId = paramMap.getPrepayid();//预支付交易时对的id
        req.nonceStr = paramMap.getNoncestr();//随机字符串
        req.timeStamp = paramMap.getTimestamp();//时间戳
        // The WeChat pay API requires this fixed package value; the other fields are copied from
        // the server's prepay parameters.
        req.packageValue = "Sign=WXPay";
        req.sign = paramMap.getSign();//签名
        // Uses the api instance created in regToWx. The outcome is not returned here; this screen
        // reacts to it through the MessageEvent subscriber.
        api.sendReq(req);
    }


    private void WXCanPay() {
        try {
            // Checks that the WeChat app is installed and that its supported API level reaches the
            // SDK's pay minimum.
            if (!api.isWXAppInstalled()) {
                toast("请安装微信");
            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                toast("微信版本不支持支付");
            }

        } catch (Exception e) {
            e.printStackTrace();
            toast("请安装或升级微信版本");
        }
    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        // Clears ids left by an earlier response so repeated previews do not accumulate them.
        goodids.delete(0, goodids.length());
        // Only "201" fills the screen. "404" shows the message and closes the screen with no
        // animation, and other codes are ignored.
        if ("201".equals(preAddOrderEntity.getCode())) {
            PreAddOrderEntity.DataBean data = preAddOrderEntity.getData();
            PreAddOrderEntity.DataBean.UserAddressBean userAddress = data.getUserAddress();
            mShopcartList = data.getShopcartList();
            mAdapter = new ConfirmOrderAdapter(mShopcartList, 1);
            mGvOrder.setAdapter(mAdapter);

            // Each address part is set only when present, so the views keep their layout text
            // otherwise; county is not part of the null check.
            if (NullUtils.isNotNull(userAddress.getName())) {
                mTvName.setText(userAddress.getName());
            }
            if (NullUtils.isNotNull(userAddress.getAddress(), userAddress.getProvince(), userAddress.getCity())) {
                mTvAddress.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + userAddress.getAddress());
                mTvBottomAddress.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + userAddress.getAddress());
            }
            if (NullUtils.isNotNull(userAddress.getMobile())) {
                mTvMobile.setText(StringUtils.replacePhoneMiddle2Asterisk(userAddress.getMobile()));
            }
            // The base total is stored in mCoupon1 so coupon changes can restart from it.
            mCoupon1 = "¥ " + data.getSumMoney();
            mTvMoney.setText(mCoupon1);
            mGoodsPrice.setText(mCoupon1);
            mTvPrice.setText("¥ " + data.getSumMoney());
            LogUtilD.e("ZHANG ConfirmOrderActivity.", "preAddOrderSuccess/  " + data.getSumMoney());
            payPrice.setText("共支付 ¥" + data.getSumMoney());

            // Goods 5 and 7 give "5,7,", and the request sends "5,7". The coupon lookup is skipped
            // in isOrder mode.
            if (mShopcartList.size() > 0) {
                for (int i = 0; i < mShopcartList.size(); i++) {
                    goodids.append(mShopcartList.get(i).getGoodsid() + ",");
                }
                String goodid = goodids.toString();
                if (!"isOrder".equals(isOrder)) {
                    mPresenter.getCouponToCreateOrder(goodid.substring(0, (goodid.length() - 1)));
                }
            }
        } else if ("404".equals(preAddOrderEntity.getCode())) {
            toast(preAddOrderEntity.getMessage());
            // The overridePendingTransition override forces no animation whatever arguments are
            // passed.
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address and coupon screens are told apart by resultCode, so their replies must use
        // 110 or 120.
        if (null != data) {
            switch (resultCode) {
                case 110:
                    // A missing name clears the field to "" rather than showing null.
                    mTvName.setText(data.getStringExtra("name") != null ? data.getStringExtra("name") : "");
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String county = data.getStringExtra("county");
                    String address = data.getStringExtra("address");
                    String phone = data.getStringExtra("phone");
                    if (NullUtils.isNotNull(phone)) {
                        mTvMobile.setText(StringUtils.replacePhoneMiddle2Asterisk(phone));
                    }
                    if (NullUtils.isNotNull(province, city, address)) {
                        mTvAddress.setText(province + city + county + address);
                        mTvBottomAddress.setText(province + city + county + address);
                    }
                    break;
                case 120:
                    // The base total is restored first so that switching coupons applies each
                    // discount to the full price.
                    mTvMoney.setText(mCoupon1);
                    mGoodsPrice.setText(mCoupon1);
                    // An amount of 0, which is also the default, means no coupon was chosen.
                    int amount = data.getIntExtra("amount", 0);
                    select = data.getIntExtra("select", -1);
                    mCouponcode = data.getStringExtra("couponcode");
                    if (amount == 0) {
                        if (mCouponEntity != null) {
                            mTvCoupon.setText(mCouponEntity.getData().size() > 0 ? "请使用优惠券" : "无优惠券可用");
                            mCoupon.setText("- ¥0.0");
                            String coupon = mTvMoney.getText().toString();
                            // substring(2) strips the "¥ " prefix: "¥ 99.00" becomes "99.00".
                            Float aFloat = Float.valueOf(coupon.substring(2, coupon.length()));
                            // Subtracting 0 only reformats the total to two decimals, so "¥ 99.0"
                            // becomes "¥ 99.00".
                            double sub = sub(aFloat, Float.valueOf(amount));
                            mTvMoney.setText("¥ " + String.format("%.2f", sub));
                        }
                    } else {
                        String coupon = mTvMoney.getText().toString();
                        Float aFloat = Float.valueOf(coupon.substring(2, coupon.length()));
                        // With a base of 99.00 and an amount of 20, the label reads 优惠20元, the
                        // discount row reads "- ¥20" and the total becomes "¥ 79.00". An amount of
                        // 120 caps the discount at "- ¥99.0" and sets the total to "¥ 0".
                        if (aFloat > amount) {
                            mTvCoupon.setText("优惠" + amount + "元");
                            mCoupon.setText("- ¥" + amount);
                            double sub = sub(aFloat, Float.valueOf(amount));
                            mTvMoney.setText("¥ " + String.format("%.2f", sub));
                        } else {
                            mTvCoupon.setText("优惠" + amount + "元");
                            mCoupon.setText("- ¥" + aFloat);
                            mTvMoney.setText("¥ " + 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void preAddOrderFailure(String err) {
        toast(err);
    }

    @Override
    public void addOrderSuccess(AddOrderEntity addOrderEntity) {
        // "1003" shows the success overlay with no payment step, and "1002" shows the server
        // message. Any other code moves on to payment.
        String code = addOrderEntity.getCode();
        if ("1003".equals(code)) {
            mFlPaySuccess.setVisibility(View.VISIBLE);
        } else {
            if ("1002".equals(code)) {
                toast(addOrderEntity.getMessage());
            } else {

                // Switches to the payment layout and stores the new order id that prePayOrder and
                // weChatPay send.
                changeUi();
                List<PreAddOrderEntity.DataBean.ShopcartListBean> newShopCart = new ArrayList();
                mOrderId1 = addOrderEntity.getData().getOrder().getOrderId();
                balance.setText("余额 : ¥" + addOrderEntity.getData().getBalance());
                // When the "isBuy" extra is true, the item filtering and total update below are
                // skipped.
                boolean isBuy = getIntent().getBooleanExtra("isBuy", false);
                if (!isBuy) {
                    // Keeps only the cart items whose goods id appears in courseIds. With cart ids
                    // 5, 7 and 9 and courseIds "5,9", items 5 and 9 stay and their prices are
                    // added to allPic. This reads mShopcartList and mAdapter, which
                    // preAddOrderSuccess fills.
                    String[] split = addOrderEntity.getData().getCourseIds().split(",");
                    for (int i = 0; i < mShopcartList.size(); i++) {
                        String goodsId = String.valueOf(mShopcartList.get(i).getGoodsid());
                        for (int j = 0; j < split.length; j++) {
                            if (split[j].equals(goodsId)) {
                                String price = mShopcartList.get(i).getPrice();
                                allPic = add(allPic, Double.valueOf(price));
                                newShopCart.add(mShopcartList.get(i));
                            }
                        }
                    }
                    mAdapter.setNewData(newShopCart);
                    // The server's order sum replaces any coupon-adjusted total shown before.
                    String sumMoney = addOrderEntity.getData().getOrder().getSumMoney();
                    mTvMoney.setText("¥ " + sumMoney);
                    mGoodsPrice.setText(sumMoney);
                    payPrice.setText("共支付 " + sumMoney);
                }
            }
        }
    }

    /**
     * Turns the review layout into the payment layout. It shows the pay button, hints and pay-mode
     * section, hides the buy button and the price, message, coupon, discount and goods rows, and
     * retitles the page.
     */
    private void changeUi() {
        mTvPay.setVisibility(View.VISIBLE);
        mTvBuy.setVisibility(View.GONE);
        mTvHint1.setVisibility(View.VISIBLE);
        mTvHint2.setVisibility(View.VISIBLE);
        mLlPayMode.setVisibility(View.VISIBLE);
        mTvTitleName.setText("结算支付");
        mRlPrice.setVisibility(View.GONE);
        mRlMassage.setVisibility(View.GONE);
        mRlCoupon.setVisibility(View.GONE);
        mRlDiscount.setVisibility(View.GONE);
        mRlGoods.setVisibility(View.GONE);
    }

    @Override
    public void addOrderFailure(String err) {
        toast(err);
    }

    @Override
    public void prePayOrderSuccess(PrePayOrderEntity prePayOrderEntity) {
        // Only ALIPAY uses reStr, as the order string for alipay(); WEIXIN does nothing here
        // because weChatPay handles WeChat on its own. Null data or a null reStr is ignored.
        if (prePayOrderEntity.getData() != null) {
            if (prePayOrderEntity.getData().getReStr() != null) {
                switch (payType) {
                    case "ALIPAY":
                        alipay(prePayOrderEntity.getData().getReStr());
                        break;
                    case "WEIXIN":
                        break;
                }
            }
        }
    }

    @Override
    public void prePayOrderFailure(String err) {
        // A failure shows the error, closes the payment dialog if it exists and shows the failure
        // overlay.
        toast(err);
        if (defaultDialog != null) {
            defaultDialog.dismiss();
        }
        mFlPayFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCouponToCreateOrderSuccess(OrderCouponEntity couponEntity) {
        mCouponEntity = couponEntity;
        List<OrderCouponEntity.DataBean> data = couponEntity.getData();
        if (data.size() > 0) {
            mTvCoupon.setText("优惠" + data.get(0).getAmount() + "元");
            select = 0;
            mCouponcode = couponEntity.getData().get(0).getCouponCode();
            String coupon = mTvMoney.getText().toString();
            // trim() tolerates extra spaces after the "¥ " prefix.
            Float aFloat = Float.valueOf(coupon.substring(2, coupon.length()).trim());
            if (aFloat > data.get(0).getAmount()) {
                mCoupon.setText("- ¥" + data.get(0).getAmount());
                double sub = sub(aFloat, data.get(0).getAmount());
                mTvMoney.setText("¥ " + String.format("%.2f", sub));
            } else {
                mCoupon.setText("- ¥" + aFloat);
                mTvMoney.setText("¥ " + 0);
            }
            mTvCoupon.setText("优惠" + data.get(0).getAmount() + "元");
        } else {
            // With no coupons, the row is disabled so the picker cannot open, and the selection is
            // reset to -1.
            mTvCoupon.setText("无优惠券可用");
            select = -1;
            findViewById(R.id.rl_coupon).setEnabled(false);
        }
        // A "mSumMoney" extra, when present, overrides the computed total on screen.
        String mSumMoney = getIntent().getStringExtra("mSumMoney");
        if (mSumMoney != null) {
            mTvMoney.setText("¥ " + mSumMoney);
        }

    }

    @Override
    public void getCouponToCreateOrderFailure(String err) {

    }

    /**
     * Sticky handler for the preview when no order id was passed. It mirrors preAddOrderSuccess,
     * but the list lives only in a new adapter and mShopcartList and mAdapter are left unset. With
     * the default posting mode it runs on the thread that called register() or post().
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(PreAddOrderEntity preAddOrderEntity) {
        // This can run inside register() in initView, before goodids has been created.
        if (goodids == null) {
            goodids = new StringBuffer();
        }
        if (!"isOrder".equals(isOrder)) {
            if ("201".equals(preAddOrderEntity.getCode())) {
                PreAddOrderEntity.DataBean data = preAddOrderEntity.getData();
                PreAddOrderEntity.DataBean.UserAddressBean userAddress = data.getUserAddress();
                List<PreAddOrderEntity.DataBean.ShopcartListBean> shopcartList = data.getShopcartList();
                mGvOrder.setAdapter(new ConfirmOrderAdapter(shopcartList, 1));
                if (NullUtils.isNotNull(userAddress.getName())) {
                    mTvName.setText(userAddress.getName());
                }
                if (NullUtils.isNotNull(userAddress.getAddress(), userAddress.getProvince(), userAddress.getCity())) {
                    mTvAddress.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + userAddress.getAddress());
                    mTvBottomAddress.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty() + userAddress.getAddress());
                }
                if (NullUtils.isNotNull(userAddress.getMobile())) {
                    mTvMobile.setText(StringUtils.replacePhoneMiddle2Asterisk(userAddress.getMobile()));
                }
                mCoupon1 = "¥ " + data.getSumMoney();
                mTvMoney.setText(mCoupon1);
                mGoodsPrice.setText(mCoupon1);
                mTvPrice.setText(mCoupon1);
                payPrice.setText("共支付 ¥" + data.getSumMoney());
                for (int i = 0; i < shopcartList.size(); i++) {
                    goodids.append(shopcartList.get(i).getGoodsid() + ",");
                }
                String goodid = goodids.toString();
                // An empty list leaves goodids empty, so no coupon request is sent and
                // substring(0, -1) is never reached.
                if (goodid.length() > 0) {
                    mPresenter.getCouponToCreateOrder(goodid.substring(0, (goodid.length() - 1)));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                        // The two overlays are shown one at a time, depending on the status.
                        mFlPaySuccess.setVisibility(View.VISIBLE);
                        mFlPayFailure.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();
                        mFlPaySuccess.setVisibility(View.GONE);
                        mFlPayFailure.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void alipay(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts the result
        // map to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ConfirmOrderActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void regToWx() {
        // Must run before showWxPay and WXCanPay, which dereference api; initView calls it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    //两个double相加
    public double add(double v1, double v2) {
        // Double.toString keeps the short decimal form, so add(0.1, 0.2) returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    public void getBalance() {
        // Only code "200" updates the balance label. A null body and network failures leave it
        // unchanged.
        ApiUtils.getGet().userAccount().enqueue(new Callback<UserAccountEntity>() {
            @Override
            public void onResponse(Call<UserAccountEntity> call, Response<UserAccountEntity> response) {
                UserAccountEntity body = response.body();
                if (body != null) {
                    if ("200".equals(body.getCode())) {
                        balance.setText("余额 : ¥" + body.getData().getUserAccount().getBalance());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserAccountEntity> call, Throwable t) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only these two messages change the screen; any other MessageEvent is ignored.
        if ("paySuccess".equals(messageEvent.getMessage())) {
            mFlPaySuccess.setVisibility(View.VISIBLE);
        } else if ("payFailure".equals(messageEvent.getMessage())) {
            mFlPayFailure.setVisibility(View.VISIBLE);
        }
    }

    public double sub(double d1, double d2) {
        // Like add, it goes through decimal strings: sub(1.1, 1.0) returns 0.1, while plain double
        // subtraction gives 0.10000000000000009.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }
}
