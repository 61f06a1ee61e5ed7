/*
 * Drives ConfirmOrderActivity under Robolectric against the TestServer: loading a pre-order from
 * the cart or from a buy-now sticky event, choosing a coupon, the invoice and voucher screens,
 * submitting, and the WeChat and Alipay pay paths. Helpers from Core start screens, click views,
 * check which intents were launched and wait for asynchronous network results to show. The screen
 * gets its order either from extras ("orderId" with cart ids, or "otherId" with "isBuy") or from a
 * PreAddOrderEntity posted sticky on the default EventBus. WeChat payments finish only when
 * WXPayEntryActivity is started with an answer intent built by wechatAnswer.
 */
package com.melnoto.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.AddAddressActivity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.OrderCenterActivity;
import com.melnoto.mine.activity.OrderCouponActivity;
import com.melnoto.mine.activity.OrderVoucherActivity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.InvoiceSettingActivity;
import com.melnoto.ui.activity.MainActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.melnoto.com.wxapi.WXPayEntryActivity;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming and paying an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConfirmOrderTest {

    @Before
    public void noStaleOrder() {
        // Clears any pre-order left sticky by an earlier test, which the next ConfirmOrderActivity
        // could otherwise pick up.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A new user holding coupon 1 (10 off) confirms a cart of 11 (99) and 13 (59). */
    private ConfirmOrderActivity fromCart() throws Exception {
        TestServer.register();
        ApiUtils.getGet().getCoupon(1).execute();
        // The cart helper fills the cart with courses 11 and 13 and returns their item ids, which
        // go in as the "orderId" extra.
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, "orderId", cart(11, 13));
        // Waits until the total reads 148.00: 99 + 59 = 158, less the 10 off from coupon 1, which
        // the screen applies by default.
        waitFor(() -> "¥ 148.00".equals(text(a, R.id.tv_money)));
        return a;
    }

    /** "Buy now": the course page posts the pre-order sticky, then opens the screen. */
    private ConfirmOrderActivity buyNow(String courseId) throws Exception {
        // Posted before the screen starts so that the activity finds it on creation;
        // buyNowCoveredByCoupon checks that it was taken off the bus.
        EventBus.getDefault().postSticky(ApiUtils.getPost().preAddOrder("COURSE", null, null, courseId).execute().body());
        return start(ConfirmOrderActivity.class, "otherId", courseId, "isBuy", true);
    }

    private static boolean shows(ConfirmOrderActivity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden, and unlike isShown a
        // parent's visibility is not considered.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** WeChat's pay answer as WeChat hands it to the app's WXPayEntryActivity. */
    private static Intent wechatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // Serialises the response into the bundle that WXPayEntryActivity reads back.
        resp.toBundle(b);
        // The same content, SDK version and package feed both the extras and the checksum below,
        // so the two agree.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent().putExtras(b)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, pkg)
                // the SDK's own checksum of the message
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
    }

    /** Items, totals, first coupon, balance; the address comes back; invoice and voucher open. */
    @Test
    public void confirmFromCart() throws Exception {
        ConfirmOrderActivity a = fromCart();
        text(root(a), "高中数学·函数精讲");
        text(root(a), "初中数学·几何基础");
        // The item total before the coupon, 99 + 59 = 158, is shown with one decimal, whereas
        // tv_money uses two.
        assertEquals("¥ 158.0", ((TextView) a.findViewById(R.id.rl_price).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("优惠10元", text(a, R.id.tv_coupon));
        assertEquals("- ¥10", text(a, R.id.coupon));
        // The balance loads separately, hence its own wait.
        waitFor(() -> "余额 : ¥0.0".equals(text(a, R.id.tv_balance)));

        click(a, R.id.rl_address);
        // Returns address extras to the screen with result code 110, the way AddAddressActivity
        // would.
        shadowOf(a).receiveResult(started(a, AddAddressActivity.class), 110, new Intent().putExtra("name", "小华")
                .putExtra("phone", "13912345678").putExtra("province", "北京市").putExtra("city", "北京市")
                .putExtra("county", "海淀区").putExtra("address", "学院路2号"));
        assertEquals("小华", text(a, R.id.tv_name));
        // The mobile number is masked down to its first three and last four digits.
        assertEquals("139****5678", text(a, R.id.tv_mobile));
        // Province, city, county and street are joined with no separator.
        assertEquals("北京市北京市海淀区学院路2号", text(a, R.id.tv_address));

        click(a, R.id.rl_invoice);
        started(a, InvoiceSettingActivity.class);
        click(a, R.id.rl_voucher);
        started(a, OrderVoucherActivity.class);
    }

    /**
     * The coupon screen marks the chosen coupon; clearing it and choosing again reprices the order;
     * reopened and confirmed unchanged, the coupon still goes with the order.
     */
    @Test
    public void chooseCoupon() throws Exception {
        ConfirmOrderActivity a = fromCart();
        // Three rounds: pick 0 starts checked and unticks it (158.00, no coupon); pick 1 starts
        // unchecked and ticks it (148.00); pick 2 starts checked and confirms unchanged (still
        // 148.00).
        for (int pick = 0; pick < 3; pick++) {
            click(a, R.id.rl_coupon);
            // Request code 120, which the coupon screen is expected to send back as its result
            // code.
            Intent open = started(a, OrderCouponActivity.class, 120);
            OrderCouponActivity c = start(open);
            RecyclerView rv = c.findViewById(R.id.rv_coupon);
            // The new user holds exactly one coupon, so the list has one row.
            waitFor(() -> rv.getChildCount() == 1);
            View row = rv.getChildAt(0);
            assertEquals(pick != 1, ((CheckBox) row.findViewById(R.id.box)).isChecked());
            assertEquals("全场通用", find(row, "全场通用").getText().toString());
            if (pick < 2) click(row);
            click(c, R.id.bt_confirm);
            assertTrue(c.isFinishing());
            assertEquals(120, shadowOf(c).getResultCode());
            // Hands the coupon screen's result intent to the confirmation, as the system would
            // once the coupon screen finishes.
            shadowOf(a).receiveResult(open, 120, shadowOf(c).getResultIntent());
            assertEquals(pick == 0 ? "¥ 158.00" : "¥ 148.00", text(a, R.id.tv_money));
            assertEquals(pick == 0 ? "请使用优惠券" : "优惠10元", text(a, R.id.tv_coupon));
        }
        click(a, R.id.tv_buy);
        waitFor(() -> "结算支付".equals(text(a, R.id.tv_title_name)));
        // The unpaid order created on submit still carries the coupon from the last round, so it
        // is stored at 148.
        assertEquals(148.0, ApiUtils.getPost().orderListPage("INIT", "1", "20").execute().body().getData()
                .getOrderList().get(0).getSumMoney(), 0.001);
    }

    /** Invoice type and title show their fields; notice and explanation dialogs; the warning closes. */
    @Test
    public void invoiceSettings() {
        InvoiceSettingActivity a = start(InvoiceSettingActivity.class);
        View all = a.findViewById(R.id.ll_all_info), receiver = a.findViewById(R.id.ll_receiver_Info),
                company = a.findViewById(R.id.ll_company);
        click(a, R.id.rb_e_invoice);
        // An electronic invoice shows both info blocks; choosing a company title adds the company
        // block, and a paper invoice hides the info block.
        assertTrue(all.isShown() && receiver.isShown() && !company.isShown());
        click(a, R.id.rb_company);
        assertTrue(company.isShown());
        click(a, R.id.rb_paper);
        assertFalse(all.isShown());
        // Both the title-bar notice and the explanation icon open a dialog that tv_know dismisses.
        for (int id : new int[]{R.id.tv_title_right, R.id.iv_explain}) {
            click(a, id);
            Dialog d = dialog();
            assertTrue(d.isShowing());
            click(d.findViewById(R.id.tv_know));
            assertFalse(d.isShowing());
        }
        click(a, R.id.iv_close);
        assertFalse(a.findViewById(R.id.rl_warn).isShown());
    }

    /** The voucher screen lists its three rows and closes on confirm. */
    @Test
    public void voucherScreen() {
        OrderVoucherActivity a = start(OrderVoucherActivity.class);
        assertEquals("兑换券", text(a, R.id.tv_title_name));
        // Reads the adapter's count rather than the child count, so rows scrolled off screen are
        // counted as well.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_voucher)).getAdapter().getItemCount());
        click(a, R.id.bt_confirm);
        assertTrue(a.isFinishing());
    }

    /**
     * Submitting creates the unpaid order and switches to paying. WeChat is not installed, so
     * the page waits for WeChat's answer; Alipay's stand-in answers unpaid. Only the test's WeChat
     * answer "paid" shows the success panel.
     */
    @Test
    public void submitAndPay() throws Exception {
        ConfirmOrderActivity a = fromCart();
        set(a, R.id.et_message, "请尽快开通");
        click(a, R.id.tv_buy);
        waitFor(() -> "结算支付".equals(text(a, R.id.tv_title_name)));
        assertTrue(shows(a, R.id.tv_pay) && shows(a, R.id.ll_pay_mode) && !shows(a, R.id.tv_buy));
        // In pay mode the amount shows one decimal, where before submitting it showed two.
        assertEquals("¥ 148.0", text(a, R.id.tv_money));
        OrderListEntity.DataBean.OrderListBean order = ApiUtils.getPost().orderListPage("INIT", "1", "20")
                .execute().body().getData().getOrderList().get(0);
        assertEquals(148.0, order.getSumMoney(), 0.001);

        click(a, R.id.tv_pay);
        waitToast("请安装微信");
        assertFalse(shows(a, R.id.fl_pay_success) || shows(a, R.id.fl_pay_failure));
        // A cancel answer makes WXPayEntryActivity finish straight away and switches the
        // confirmation to the failure panel.
        assertTrue(start(WXPayEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).isFinishing());
        assertTrue(shows(a, R.id.fl_pay_failure));

        click(a, R.id.rl_ali_pay);
        // Retries from the failure panel with Alipay selected; that attempt reports failure and
        // the success panel stays hidden.
        click(a, R.id.tv_pay_again);
        waitToast("支付失败");
        assertFalse(shows(a, R.id.fl_pay_success));

        // A later OK answer from WeChat still switches the page to the success panel.
        start(WXPayEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK));
        assertTrue(shows(a, R.id.fl_pay_success));
    }

    /**
     * "Buy now", "1003": a coupon worth more than the price is capped at it; the free
     * order succeeds without paying. The buy-now order is taken once, not handed to later screens.
     */
    @Test
    public void buyNowCoveredByCoupon() throws Exception {
        TestServer.register();
        ApiUtils.getGet().getCoupon(1).execute();
        ConfirmOrderActivity a = buyNow("41");
        text(root(a), "微课·三角函数");
        // Course 41 costs 9.9, so coupon 1 takes off only 9.9 and the total is 0.
        waitFor(() -> "¥ 0".equals(text(a, R.id.tv_money)));
        assertEquals("- ¥9.9", text(a, R.id.coupon));
        assertNull(EventBus.getDefault().getStickyEvent(PreAddOrderEntity.class));

        click(a, R.id.tv_buy);
        // A zero total goes straight to the success panel with no pay step.
        waitFor(() -> shows(a, R.id.fl_pay_success));
        click(a, R.id.tv_study);
        assertEquals("isPay", started(a, MainActivity.class).getStringExtra("isPay"));
        click(a, R.id.tv_order);
        started(a, OrderCenterActivity.class);
        // Opening the order centre also finishes the confirmation screen.
        assertTrue(a.isFinishing());
    }

    /** A pre-order with nothing to buy ("404") shows the message and closes. */
    @Test
    public void nothingToBuyCloses() throws Exception {
        TestServer.register();
        // A cart id that matches nothing makes the pre-order answer "404"; its message is shown as
        // a toast before the screen closes.
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, "orderId", "999999,");
        waitFor(a::isFinishing);
        assertEquals("没有可购买的课程", toast());
    }
}
