package com.melnoto.shop;

import android.content.Intent;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.OrderCenterActivity;
import com.melnoto.mine.activity.OrderDetailActivity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.network.ApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order centre, paying an unpaid order, cancelling, commenting and the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderCenterTest {

    /** A new user with a paid order of 41 (covered by coupon 1), an unpaid one of 11 and a cancelled one of 13. */
    @Before
    public void orders() throws IOException {
        EventBus.getDefault().removeAllStickyEvents();
        TestServer.register();
        ApiUtils.getGet().getCoupon(1).execute();
        String code = ApiUtils.getGet().getCouponToCreateOrder("41").execute().body().getData().get(0).getCouponCode();
        ApiUtils.getPost().addOrder("COURSE", null, null, "41", code, "").execute();
        int cancelled = ApiUtils.getPost().addOrder("COURSE", null, null, "13", null, "").execute().body().getData().getOrder().getOrderId();
        ApiUtils.getGet().cancelOrder("https://www.edu-app.example/v2/cancelOrder/" + cancelled).execute();
        ApiUtils.getPost().addOrder("COURSE", null, null, "11", null, "").execute();
    }

    private static OrderListEntity.DataBean.OrderListBean order(String states) throws IOException {
        return ApiUtils.getPost().orderListPage(states, "1", "20").execute().body().getData().getOrderList().get(0);
    }

    private static View tab(OrderCenterActivity a, int k, String course) {
        return page(a.findViewById(R.id.vp_center), k, course);
    }

    /** Rates and writes a comment in the shown dialog; no rating is refused first. */
    private static void review() {
        click(dialog().findViewById(R.id.btn_sure));
        assertEquals("请评分", toast());
        comment("讲得很好");
    }

    /** The three tabs list paid, unpaid (with its expiry and actions) and cancelled orders. */
    @Test
    public void tabsListOrdersByState() {
        OrderCenterActivity a = start(OrderCenterActivity.class, "mAccount", "0.0");
        View paid = tab(a, 0, "微课·三角函数");
        assertTrue(find(paid, "已付款").isShown());
        View unpaid = tab(a, 1, "高中数学·函数精讲");
        assertTrue(unpaid.findViewById(R.id.tv_invalid_time).isShown());
        assertTrue(find(unpaid, "¥99.0").isShown());
        assertTrue(unpaid.findViewById(R.id.tv_payment).isShown());
        View cancelled = tab(a, 2, "初中数学·几何基础");
        assertTrue(cancelled.findViewById(R.id.iv_cancel).isShown());
        assertFalse(cancelled.findViewById(R.id.tv_payment).isShown());
        // Rebuilt by the system (rotation): each tab keeps its state.
        OrderCenterActivity b = recreate(a);
        View restored = restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_center), 1, "高中数学·函数精讲").getView();
        assertTrue(restored.findViewById(R.id.tv_payment).isShown());
    }

    /** Paying an unpaid order from the list opens the confirmation in pay mode with the order's items. */
    @Test
    public void payUnpaidOrder() {
        OrderCenterActivity a = start(OrderCenterActivity.class);
        click(tab(a, 1, "高中数学·函数精讲").findViewById(R.id.tv_payment));
        Intent pay = started(a, ConfirmOrderActivity.class);
        assertEquals("isOrder", pay.getStringExtra("isOrder"));
        ConfirmOrderActivity c = start(pay);
        assertEquals("结算支付", text(c, R.id.tv_title_name));
        assertEquals("¥ 99.0", text(c, R.id.tv_money));
        text(root(c), "高中数学·函数精讲");
        assertTrue(c.findViewById(R.id.tv_pay).isShown());
    }

    /** In the list: cancelling asks first, then the order leaves the unpaid list. */
    @Test
    public void cancelFromList() {
        OrderCenterActivity a = start(OrderCenterActivity.class);
        View unpaid = tab(a, 1, "高中数学·函数精讲");
        click(unpaid, R.id.tv_cancel_order);
        confirm();
        waitFor(() -> find(unpaid, "高中数学·函数精讲") == null);
        assertEquals("订单已取消", toast());
    }

    /** In the list: a paid course takes one comment, then its comment button goes. */
    @Test
    public void commentFromList() {
        OrderCenterActivity a = start(OrderCenterActivity.class);
        View paid = tab(a, 0, "微课·三角函数");
        click(paid, R.id.tv_comment);
        review();
        waitToast("评论成功");
        waitFor(() -> !paid.findViewById(R.id.tv_comment).isShown());
    }

    /** The paid order's detail; its course opens; commenting reloads it. */
    @Test
    public void paidOrderDetail() throws IOException {
        OrderCenterActivity a = start(OrderCenterActivity.class);
        click(tab(a, 0, "微课·三角函数").findViewById(R.id.ll_order_item));
        Intent open = started(a, OrderDetailActivity.class);
        assertEquals("SUCCESS", open.getStringExtra("states"));
        OrderDetailActivity d = start(open);
        text(root(d), "余额支付");
        text(root(d), order("SUCCESS").getOrderNo());
        assertEquals("-¥9.9", text(d, R.id.tv_discount_price));
        assertEquals("¥ 0.0", text(d, R.id.tv_payment_price));
        click(text(root(d), "微课·三角函数"), R.id.ll_order_item);
        assertEquals("41", started(d, CourseInfoActivity.class).getStringExtra("courseId"));
        click(d, R.id.tv_comment);
        review();
        waitFor(() -> !d.findViewById(R.id.tv_comment).isShown());
    }

    /** An unpaid order's detail pays or cancels; cancelling closes it. */
    @Test
    public void unpaidOrderDetail() throws IOException {
        OrderDetailActivity d = start(OrderDetailActivity.class, "orderId", String.valueOf(order("INIT").getOrderId()),
                "states", "INIT", "position", 0);
        text(root(d), "待付款");
        assertFalse(d.findViewById(R.id.ll_pay_type).isShown());
        click(d, R.id.tv_payment);
        assertEquals("isOrder", started(d, ConfirmOrderActivity.class).getStringExtra("isOrder"));
        click(d, R.id.tv_cancel_order);
        confirm();
        waitFor(d::isFinishing);
        assertEquals("订单已取消", toast());
    }
}
