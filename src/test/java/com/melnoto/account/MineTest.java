/*
 * Robolectric tests that drive the mine tab of MainActivity against the test server. Each test
 * reaches the tab through mine(), which holds back the server's replies until the fragment is laid
 * out. panelsAndCounts checks the logged-in and logged-out panels, and checks that a token the
 * server rejects logs the user out. rowsOpenTheirScreens clicks every row in both states and
 * checks which screen each one starts. changeAvatar feeds a generated picture through the
 * pick-result path, then checks the stored head URL and the colour the avatar draws. The tests
 * share the preferences singleton from prefs(), which register, logout and setHeadToken change
 * between steps.
 */
package com.melnoto.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.home.activity.MicroCourseActivity;
import com.melnoto.mine.activity.CollectionActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.NewsActivity;
import com.melnoto.mine.activity.OrderCenterActivity;
import com.melnoto.mine.activity.RegisterActivity;
import com.melnoto.mine.activity.SettingActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.activity.UserInfoActivity;
import com.melnoto.mine.activity.WalletActivity;
import com.melnoto.mine.fragment.MineFragment;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.fragment.StudyCenterFragment;
import com.melnoto.ui.activity.CacheActivity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.ui.activity.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: its panels and counts, its rows and the avatar change. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Selecting the tab asks for its data before its views exist. beforeReplies keeps the server's
     * store locked until laidOut sees MineFragment visible, so the reply reaches views that
     * already exist. shown then returns that fragment, and its root view is what the tests search.
     */
    private static View mine(MainActivity a) {
        beforeReplies(() -> click(a, R.id.rb_my), () -> laidOut(a, MineFragment.class));
        return shown(a, MineFragment.class).getView();
    }

    /** Logged in the server's name, counts and balance; "401" logs out; logged out the login panel. */
    @Test
    public void panelsAndCounts() throws Exception {
        TestServer.register();
        // The cart entry is added through the API before MainActivity starts, so the first load
        // already counts it and the cart shows 1.
        ApiUtils.getPost().addShopcart("COURSE", "11", "").execute();
        MainActivity a = start(MainActivity.class);
        View v = mine(a);
        // The logged-in data arrives asynchronously, so the test waits for the registered
        // account's name to appear before it asserts any panel or count.
        waitFor(() -> "新同学".equals(text(v, R.id.tv_name)));
        assertEquals(View.GONE, v.findViewById(R.id.fl_unlogin).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_logined).getVisibility());
        assertEquals("1", text(v, R.id.tv_cart));
        assertEquals("¥ 0.0", text(v, R.id.tv_wallet));
        assertEquals(View.GONE, v.findViewById(R.id.tv_news).getVisibility());

        // The head token is swapped for one the server does not know, and updateData reloads the
        // tab. The reply to that request must switch the tab to the login panel and clear the
        // login flag in prefs.
        prefs().setHeadToken("expired");
        shown(a, MineFragment.class).updateData();
        waitFor(() -> v.findViewById(R.id.fl_unlogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.rl_logined).getVisibility());
        assertFalse(prefs().isLogin());

        // A new MainActivity started after that logout must show the login panel as soon as the
        // tab is first shown.
        View out = mine(start(MainActivity.class));
        assertEquals(View.VISIBLE, out.findViewById(R.id.fl_unlogin).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_logined).getVisibility());
    }

    /** Logged in each row opens its screen and study switches the tab; logged out the guarded rows open the login. */
    @Test
    public void rowsOpenTheirScreens() throws Exception {
        TestServer.register();
        MainActivity a = start(MainActivity.class);
        View v = mine(a);
        // Each pair holds a view id and the activity its click must start. started consumes each
        // start, so the next row is checked against an empty queue. The logged-in header
        // (rl_logined) opens the user info screen.
        Object[][] rows = {{R.id.rl_cart, ShopCartActivity.class}, {R.id.rl_wallet, WalletActivity.class},
                {R.id.ll_micro, MicroCourseActivity.class}, {R.id.ll_collection, CollectionActivity.class},
                {R.id.ll_vip, VipCenterActivity.class}, {R.id.ll_settting, SettingActivity.class},
                {R.id.ll_news, NewsActivity.class}, {R.id.rl_cache, CacheActivity.class}, {R.id.rl_logined, UserInfoActivity.class}};
        for (Object[] row : rows) {
            click(v, (int) row[0]);
            started(a, (Class<?>) row[1]);
        }
        // The order row passes the balance as the "mAccount" extra, so the test waits for the
        // balance to load first. A balance of 0 is shown as "¥ 0.0" and passed as "0.0".
        waitFor(() -> "¥ 0.0".equals(text(v, R.id.tv_wallet)));
        click(v, R.id.ll_order);
        assertEquals("0.0", started(a, OrderCenterActivity.class).getStringExtra("mAccount"));
        assertEquals("会员中心", text(start(VipCenterActivity.class), R.id.tv_title_name));
        // The study row switches tabs instead of starting an activity. laidOut waits until the
        // study tab's first pager page has a view, because that is the page the tab loads on
        // selection.
        beforeReplies(() -> click(v, R.id.rl_study), () -> laidOut(a, StudyCenterFragment.class));

        // After logout the next MainActivity builds the logged-out header. Each guarded row, and
        // tv_login, must then start LoginActivity instead of its own screen.
        prefs().logout();
        MainActivity out = start(MainActivity.class);
        View o = mine(out);
        for (int id : new int[]{R.id.rl_cart, R.id.rl_wallet, R.id.ll_micro, R.id.ll_collection, R.id.ll_order, R.id.ll_vip,
                R.id.ll_settting, R.id.ll_news, R.id.rl_cache, R.id.tv_login}) {
            click(o, id);
            started(out, LoginActivity.class);
        }
        // Register is the one logged-out row that is not redirected; it starts RegisterActivity.
        click(o, R.id.tv_register);
        started(out, RegisterActivity.class);
    }

    /** A picked image file is cropped, uploaded and set as the avatar, and the tab reloads and shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatar() throws Exception {
        TestServer.register();
        MainActivity a = start(MainActivity.class);
        View v = mine(a);
        // The permissions are granted up front, so the avatar click goes straight to the chooser
        // dialog. Tapping that dialog's second item must start an ACTION_PICK.
        shadowOf(a.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(v, R.id.iv_avatar);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        // next takes the pick request from both of Robolectric's start lists, so its intent can be
        // answered later with receiveResult.
        ShadowActivity.IntentForResult pick = next(a);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File image = new File(a.getCacheDir(), "picked.png");
        // An 80×60 image filled with 0xff0000 is written as a PNG into the cache dir to serve as
        // the picked file. Every pixel has the same colour, so the final centre-pixel check can
        // compare against pure red.
        BufferedImage red = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) red.setRGB(x, y, 0xff0000);
        ImageIO.write(red, "png", image);
        // Answering the pick request with RESULT_OK and a file Uri drives the app's crop and
        // upload path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitToast("头像已更新");
        // Runs the main looper with 600 ms of clock, so work queued after the toast can run before
        // the head URL is polled.
        idle(600);
        // The stored head must become a server URL under the upload head path, with two numeric
        // parts and a .jpg suffix, rather than a local file.
        waitFor(() -> prefs().getUserHead().matches("http://photo\\.edu-app\\.example/images/upload/head/\\d+_\\d+\\.jpg"));
        // The cropped output head_image.jpg must exist in the cache dir and be non-empty.
        assertTrue(new File(a.getCacheDir(), "head_image.jpg").length() > 0);
        // showsPicture downloads the stored URL's image and waits until the avatar's centre pixel
        // is within 8 per channel of that image's colour. near then compares that colour with red,
        // which shows the server keeps the picture that was uploaded.
        assertTrue("not the uploaded picture", near(showsPicture(v.findViewById(R.id.iv_avatar), prefs().getUserHead()), 0xff0000));
    }
}
