/*
 * Robolectric tests of the package screens. They cover the all-packages pager, split by subject,
 * and the detail page for package 21 with its intro, study guide, trial video, favourite, share,
 * buy, cart, customer service and gift popup. open starts PackageActivity with courseId "21" and
 * waits for the package name, so each detail test begins on a loaded page. While logged out, every
 * action on the detail page starts LoginActivity. For a registered user, the favourite toggles,
 * buy opens ConfirmOrderActivity, and returning from the cart reloads the badge and the favourite
 * state.
 */
package com.melnoto.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.home.activity.AllRecentHotActivity;
import com.melnoto.home.activity.CustomerServiceActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All packages and the package detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PackageTest {

    private static PackageActivity open() {
        PackageActivity a = start(PackageActivity.class, "courseId", "21");
        text(root(a), "高中数理冲刺包");
        return a;
    }

    /** Subject tabs; each tab lists its subject's packages, which open their detail. */
    @Test
    public void allPackagesBySubject() {
        AllRecentHotActivity a = start(AllRecentHotActivity.class);
        ViewPager pager = a.findViewById(R.id.view_pager);
        text(root(a), "全部");
        click(root(a), "小学数学");
        // The fragment of the pager's current item is read, so the lookups hit only the selected
        // subject's list.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        TextView row = text(tab, "小学初中衔接包");
        // The primary-math tab lists only its own package, not the senior one.
        assertNull(find(tab, "高中数理冲刺包"));
        click(row, R.id.item);
        assertEquals("22", started(a, PackageActivity.class).getStringExtra("courseId"));
    }

    /** The detail, its intro tab and its study guide, whose online items open by sell type. */
    @Test
    public void detailIntroAndStudyGuide() {
        PackageActivity a = open();
        // The price shows as a decimal, e.g. "129.0".
        assertEquals("129.0", text(a, R.id.tv_money));
        text(root(a), "介绍");
        TextView intro = a.findViewById(R.id.tv_introduce);
        waitFor(() -> intro.getText().toString().trim().equals("函数、力学与直播答疑。"));
        click(root(a), "学习指南");
        // The live-course item's details link opens LiveInfoActivity for course 31.
        click(text(root(a), "高中数学直播课"), R.id.tv_details);
        assertEquals("31", started(a, LiveInfoActivity.class).getStringExtra("courseId"));
        // Rebuilt by the system (a restart): the restored study guide loads this package's items.
        PackageActivity b = recreate(a);
        // Page 1 of vp is the study guide; after recreation it must show the same live item.
        restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp), 1, "高中数学直播课");
    }

    /** The trial video plays in the page; fullscreen and the back key to portrait. */
    @Test
    public void trialVideoPlaysAndRotates() {
        PackageActivity a = open();
        // The manifest's screenOrientation, which Robolectric does not apply.
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View play = a.findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        click(play);
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_view).getVisibility());
        // Playing swaps the logo for the video view, and the total time then reads "01:00".
        assertEquals(View.GONE, a.findViewById(R.id.iv_logo).getVisibility());
        TextView total = a.findViewById(R.id.tv_total_time);
        waitFor(() -> "01:00".equals(total.getText().toString()));
        click(a, R.id.iv_mode);
        // Full screen requests landscape and hides the buy bar.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.ll_buy).getVisibility());
        // The back key in full screen restores portrait and shows the buy bar again.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buy).getVisibility());
    }

    /** Logged out: favourite, share and buy send the user to log in. */
    @Test
    public void loggedOutActionsAskForLogin() {
        PackageActivity a = open();
        // Each of these actions starts LoginActivity while logged out, the R.id.b button included.
        for (int id : new int[]{R.id.tv_collection, R.id.b, R.id.tv_buy, R.id.rl_cart}) {
            click(a, id);
            started(a, LoginActivity.class);
        }
    }

    /** Favourite toggles; the share stand-in reports the platform missing. */
    @Test
    public void favouriteAndShare() throws Exception {
        TestServer.register();
        PackageActivity a = open();
        View star = a.findViewById(R.id.tv_collection);
        click(star);
        waitFor(star::isSelected);
        // The first tap adds the favourite and shows its toast; the second tap removes it.
        assertEquals("收藏成功", toast());
        click(star);
        waitFor(() -> !star.isSelected());
        click(a, R.id.b);
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        // The rl_wechat_friend entry ends in a toast containing "not available".
        click(share.getContentView(), R.id.rl_wechat_friend);
        waitFor(() -> toast().contains("not available"));
    }

    /** Buying posts the pre-order and opens the order confirmation. */
    @Test
    public void buyOpensOrderConfirmation() throws Exception {
        TestServer.register();
        PackageActivity a = open();
        click(a, R.id.tv_buy);
        Intent order = started(a, ConfirmOrderActivity.class);
        assertEquals("21", order.getStringExtra("otherId"));
        // The order screen gets the package id as otherId and isBuy set to true.
        assertTrue(order.getBooleanExtra("isBuy", false));
        // The pre-order is handed over as a sticky EventBus event, which must be present after the
        // click.
        assertNotNull(EventBus.getDefault().getStickyEvent(PreAddOrderEntity.class));
    }

    /** Cart (its return reloads badge and favourite), service screen and gift popup. */
    @Test
    public void cartServiceAndGift() throws Exception {
        TestServer.register();
        PackageActivity a = open();
        TextView badge = a.findViewById(R.id.tv_cart_num);
        // The badge starts hidden because the cart is empty.
        assertEquals(View.GONE, badge.getVisibility());
        click(a, R.id.rl_cart);
        Intent cart = started(a, ShopCartActivity.class);
        // The cart and the favourite change on the server while the cart screen is open.
        ApiUtils.getPost().addShopcart("1", "21", "").execute();
        ApiUtils.getPost().courseFavorites(21).execute();
        // Delivering the cart's result makes the page reload, so the badge shows 1 and the star is
        // selected.
        shadowOf(a).receiveResult(cart, Activity.RESULT_CANCELED, null);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertTrue(a.findViewById(R.id.tv_collection).isSelected());

        click(a, R.id.tv_service);
        started(a, CustomerServiceActivity.class);
        // The service screen is started on its own to check its title and that its back button
        // finishes it.
        CustomerServiceActivity service = start(CustomerServiceActivity.class);
        text(root(service), "客服");
        click(service, R.id.iv_back);
        assertTrue(service.isFinishing());

        click(a, R.id.ll_gift);
        PopupWindow gift = popup();
        assertTrue(gift.isShowing());
        // iv_close dismisses the gift popup.
        click(gift.getContentView(), R.id.iv_close);
        assertFalse(gift.isShowing());
    }
}
