/*
 * Robolectric tests that drive the favourites, wallet, bills, recharge and coupon screens against
 * TestServer. Each test first sets up a user through TestServer, either a fresh registration or a
 * login as the seeded account, and may seed data by executing ApiUtils calls synchronously. It
 * then starts the activity and uses the Core helpers to reach a pager page showing a given text,
 * tap views, and check which activity a tap started. Two tests also rebuild the activity and read
 * the restored fragments through the fragment managers.
 */
package com.melnoto.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.mine.activity.CollectionActivity;
import com.melnoto.mine.activity.TransactionsActivity;
import com.melnoto.mine.activity.WalletActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.AccountRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites, wallet balance, bills, recharge and my coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest {

    /** Favourites by type; a package opens its page. */
    @Test
    public void favouritesByType() throws Exception {
        // A fresh user owns no favourites, so the lists below hold only the two courses favourited
        // next.
        TestServer.register();
        // Course 21 lands on the package page and course 11 on the course page, as the assertions
        // below check.
        ApiUtils.getPost().courseFavorites(21).execute();
        ApiUtils.getPost().courseFavorites(11).execute();
        CollectionActivity a = start(CollectionActivity.class);
        ViewPager vp = a.findViewById(R.id.vp_collection);
        View packages = page(vp, 0, "高中数理冲刺包");
        // The package page must not also list the plain course.
        assertNull(find(packages, "高中数学·函数精讲"));
        click(find(packages, "高中数理冲刺包"), R.id.item);
        assertEquals("21", started(a, PackageActivity.class).getStringExtra("courseId"));
        page(vp, 1, "高中数学·函数精讲");
        vp.setCurrentItem(2);
        idle(100);
        // The live page's list is read from the adapter's fragment for index 2 once that page has
        // been shown and allowed to settle.
        RecyclerView live = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView().findViewById(R.id.recycler);
        // The adapter is set only when the list's data arrives, so the count is read after that.
        waitFor(() -> live.getAdapter() != null);
        // Nothing live was favourited, so the list is empty.
        assertEquals(0, live.getAdapter().getItemCount());
        // Rebuilt by the system (rotation): the package page still lists packages only.
        CollectionActivity b = recreate(a);
        // After recreation the page is looked up through the new activity's fragment manager, and
        // the course must still be absent from it.
        assertNull(find(restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_collection), 0, "高中数理冲刺包").getView(), "高中数学·函数精讲"));
    }

    /** The balance; bills and recharge open from it. */
    @Test
    public void balance() throws Exception {
        // The seeded account has a balance of 100.0, shown on wallet page 0.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        WalletActivity a = start(WalletActivity.class);
        View balance = page(a.findViewById(R.id.vp_wallet), 0, "¥ 100.0");
        click(balance, R.id.accout_detail);
        started(a, TransactionsActivity.class);
        click(balance, R.id.bt_recharge);
        started(a, AccountRechargeActivity.class);
    }

    /** The bills, all and by type. */
    @Test
    public void bills() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        TransactionsActivity a = start(TransactionsActivity.class);
        assertEquals("账单明细", text(a, R.id.tv_title_name));
        text(root(a), "账户充值");
        text(root(a), "+100.0");
        // The consume filter drops the recharge row, which is why the wait is for that row to
        // disappear.
        click(a, R.id.tv_consume);
        waitFor(() -> find(root(a), "账户充值") == null);
        assertFalse(a.findViewById(R.id.tv_consume).isSelected());
        click(a, R.id.tv_give);
        // The give filter shows a row carrying the balance text.
        text(root(a), "余额  100.0");
    }

    /** An amount is picked; recharging only shows the success panel (no payment is made). */
    @Test
    public void recharge() {
        AccountRechargeActivity a = start(AccountRechargeActivity.class);
        GridView grid = a.findViewById(R.id.gv_price);
        // The grid lays out six amounts asynchronously, so the click waits for all of them.
        waitFor(() -> grid.getChildCount() == 6);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(100);
        // Only the picked cell is activated, so the earlier first cell loses its state.
        assertTrue(grid.getChildAt(1).isActivated());
        assertFalse(grid.getChildAt(0).isActivated());
        click(a, R.id.btn_recharge);
        // No payment is made here: the tap only reveals the success panel.
        assertTrue(a.findViewById(R.id.ll_success).isShown());
        click(a, R.id.btn_study);
        assertTrue(a.isFinishing());
    }

    /** Unused coupons list the courses they apply to; the used tab shows the spent one. */
    @Test
    public void myCoupons() throws Exception {
        TestServer.register();
        ApiUtils.getGet().getCoupon(1).execute();
        ApiUtils.getGet().getCoupon(2).execute();
        // The first coupon offered for course 13 is spent on an order of that course, so the used
        // tab has an entry.
        String code = ApiUtils.getGet().getCouponToCreateOrder("13").execute().body().getData().get(0).getCouponCode();
        ApiUtils.getPost().addOrder("COURSE", null, null, "13", code, "").execute();
        WalletActivity a = start(WalletActivity.class);
        // Wallet page 1 holds the coupons, with a nested pager of statuses in vp_coupon.
        View coupons = page(a.findViewById(R.id.vp_wallet), 1, "未使用");
        ViewPager status = coupons.findViewById(R.id.vp_coupon);
        View unused = page(status, 0, "满100可用");
        // 代金券 appears only on the used page, so it must not show among unused coupons.
        assertNull(find(unused, "代金券"));
        click(find(unused, "满100可用"), R.id.tv_use);
        // The use button opens a dialog listing the courses the coupon applies to; tapping one
        // starts that course, here course 11.
        click(text(root(dialog()), "高中数学·函数精讲"), R.id.tv_name);
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));

        LinearLayout tabs = coupons.findViewById(R.id.ll_coupon);
        click(tabs.getChildAt(1));
        assertEquals(1, status.getCurrentItem());
        // Tapping a status tab moves the nested pager to that tab's index and disables the tab.
        assertFalse(tabs.getChildAt(1).isEnabled());
        text(page(status, 1, "代金券"), "已使用");
        // Rebuilt by the system (rotation): the restored used tab still lists the spent coupon.
        WalletActivity b = recreate(a);
        Fragment restored = restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_wallet), 1, "未使用");
        // The nested page is restored through the restored wallet fragment's child fragment
        // manager, not the activity's.
        text(restoredPage(restored.getChildFragmentManager(), restored.getView().findViewById(R.id.vp_coupon), 1, "代金券").getView(), "已使用");
    }
}
