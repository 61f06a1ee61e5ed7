/*
 * Robolectric tests of the micro-lecture screens, all fed by the test server: the micro home, the
 * all-by-grade pager, the scanner, and the detail page with its price, lessons, intro, comments
 * and actions. open starts MicroCourseInfoActivity with a courseId extra and waits until the
 * course name shows, so each detail test begins on a loaded page. Two tests rebuild an activity
 * with recreate and check that the restored fragments load the same data. Logged-out actions are
 * expected to start LoginActivity, and a registered user who bought course 41 can add one comment.
 */
package com.melnoto.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.home.activity.AllMicroCourseActivity;
import com.melnoto.home.activity.MicroCourseActivity;
import com.melnoto.home.activity.MicroCourseInfoActivity;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.AddMicroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Micro-lectures: home, all, detail with lessons, comments and actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MicroCourseTest {

    /**
     * Waiting for the name means later lookups see loaded data, not an empty layout.
     */
    private static MicroCourseInfoActivity open(String id, String name) {
        MicroCourseInfoActivity a = start(MicroCourseInfoActivity.class, "courseId", id);
        text(root(a), name);
        return a;
    }

    /** The list and banner open the detail; the top icons open all, scan, search and cart. */
    @Test
    public void microHome() {
        MicroCourseActivity a = start(MicroCourseActivity.class);
        click(text(root(a), "微课·分数加减"), R.id.ll_course_item);
        assertEquals("42", started(a, MicroCourseInfoActivity.class).getStringExtra("courseId"));
        click(bannerPage(a.findViewById(R.id.banner), 0));
        assertEquals("41", started(a, MicroCourseInfoActivity.class).getStringExtra("courseId"));
        click(root(a), "全部");
        started(a, AllMicroCourseActivity.class);
        click(a, R.id.iv_scan);
        started(a, AddMicroActivity.class);
        click(a, R.id.iv_search);
        started(a, SearchActivity.class);
        click(a, R.id.iv_cart);
        started(a, ShopCartActivity.class);
    }

    /** With the permissions the scanner opens for a result; the stand-in returns none. */
    @Test
    public void scanOpensScannerForResult() {
        // Camera and storage permissions are granted up front, so addCourse goes straight to
        // AddMicroActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MicroCourseActivity a = start(MicroCourseActivity.class);
        a.addCourse();
        Intent scan = started(a, AddMicroActivity.class);
        AddMicroActivity scanner = start(AddMicroActivity.class);
        text(root(scanner), "扫一扫");
        click(scanner, R.id.iv_back);
        assertTrue(scanner.isFinishing());
        // A cancelled result with no data must not raise a toast.
        shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(toast());
    }

    /** Grade tabs list their micro-lectures, which open the detail. */
    @Test
    public void allMicroByGrade() {
        AllMicroCourseActivity a = start(AllMicroCourseActivity.class);
        ViewPager pager = a.findViewById(R.id.vp_grade);
        // Page 0 of vp_grade is the senior grade; it lists the trigonometry course and not the
        // primary one.
        View senior = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        TextView row = text(senior, "微课·三角函数");
        assertNull(find(senior, "微课·分数加减"));
        click(root(a), "小学");
        // After the "小学" tab is chosen, page 2 lists the primary micro-lecture.
        text(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView(), "微课·分数加减");
        click(row, R.id.ll_course_item);
        assertEquals("41", started(a, MicroCourseInfoActivity.class).getStringExtra("courseId"));
        // Rebuilt by the system (rotation): the primary tab still lists primary micro-lectures only.
        AllMicroCourseActivity b = recreate(a);
        // After recreation, restoredPage picks page 2 with its expected row, and that page must
        // not show the senior course, so each restored page keeps its own grade.
        assertNull(find(restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_grade), 2, "微课·分数加减").getView(), "微课·三角函数"));
    }

    /** Price, tabs, lessons and intro; a lesson of a course not bought gives its URL. */
    @Test
    public void detailLessonsAndPlay() {
        MicroCourseInfoActivity a = open("41", "微课·三角函数");
        // The price text is the currency sign, a space and the amount.
        assertEquals("¥ 9.9", text(a, R.id.tv_current_price));
        text(root(a), "评论");
        TextView intro = a.findViewById(R.id.tv_introduce);
        waitFor(() -> intro.getText().toString().trim().equals("五分钟看懂三角函数。"));
        click(text(root(a), "正弦函数"), R.id.ll_level_two);
        // A lesson of an unbought course shows a toast of exactly this string: the lesson URL with
        // digits appended.
        assertEquals("http://video.example/micro/41/1.mp4123333", toast());
        // Rebuilt by the system (a restart): the restored intro tab keeps its text.
        MicroCourseInfoActivity b = recreate(a);
        // The rebuilt activity's intro tab reloads the same text.
        waitFor(() -> ((TextView) b.findViewById(R.id.tv_introduce)).getText().toString().trim().equals("五分钟看懂三角函数。"));
    }

    /** A buyer comments once; the comment is listed on the comment tab. */
    @Test
    public void buyerAddsComment() throws Exception {
        TestServer.register();
        // Taking coupon 1 gives the user a code usable for course 41, and the order below spends
        // it.
        ApiUtils.getGet().getCoupon(1).execute();
        String code = ApiUtils.getGet().getCouponToCreateOrder("41").execute().body().getData().get(0).getCouponCode();
        // The order call must answer with code "1003" before the comment flow is tested.
        assertEquals("1003", ApiUtils.getPost().addOrder("COURSE", null, null, "41", code, "").execute().body().getCode());
        MicroCourseInfoActivity a = open("41", "微课·三角函数");
        click(root(a), "评论");
        View add = a.findViewById(R.id.tv_add_comment);
        assertTrue(add.isEnabled());
        click(add);
        comment("三角函数讲得透");
        waitToast("评论成功");
        // The button is disabled after one comment, so each buyer comments only once.
        assertFalse(add.isEnabled());
        // A fresh detail page fetches the comment from the server, which shows that it was stored.
        MicroCourseInfoActivity again = open("41", "微课·三角函数");
        click(root(again), "评论");
        text(root(again), "三角函数讲得透");
    }

    /** Favourite, cart, buy and share; logged out they ask for login, share and gift need none. */
    @Test
    public void detailActions() throws Exception {
        MicroCourseInfoActivity a = open("41", "微课·三角函数");
        // Each of these actions needs a login while logged out, so each click starts
        // LoginActivity.
        for (int id : new int[]{R.id.tv_collection, R.id.rl_cart, R.id.tv_buy}) {
            click(a, id);
            started(a, LoginActivity.class);
        }
        // Clicking R.id.b shows a popup; its rl_qq entry ends in a toast containing "not
        // available", with no login needed.
        click(a, R.id.b);
        click(popup().getContentView(), R.id.rl_qq);
        waitFor(() -> toast().contains("not available"));
        // The gift popup opens even while logged out.
        click(a, R.id.ll_gift);
        assertTrue(popup().isShowing());

        TestServer.register();
        MicroCourseInfoActivity in = open("41", "微课·三角函数");
        View star = in.findViewById(R.id.tv_collection);
        click(star);
        // After registering, the favourite star becomes selected once the server replies.
        waitFor(star::isSelected);
        click(in, R.id.rl_cart);
        started(in, ShopCartActivity.class);
    }
}
