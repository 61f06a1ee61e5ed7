/*
 * Tests the course detail screen against TestServer, one screen per course id opened through
 * course(). Each test begins logged out, and a test that needs a user registers and then opens the
 * screen again, so the new screen loads with that user. The field a holds the current screen, and
 * the helpers v and t read from it, so reassigning a points them at the new one. Each test covers
 * the detail view, the video player, the mobile-data prompt, studying, expiry, buying and the
 * cart, coupons and gifts, or comments and likes.
 */
package com.melnoto.course.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.fragment.ScheduleFragment;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseInfoTest {
    /**
     * Reassigned as each test opens another course; v and t always read from the latest one.
     */
    private CourseInfoActivity a;

    @Before
    public void loggedOut() {
        // The offline tests call TestServer.get() to bring answers back, so calling it here keeps
        // one test's offline state out of the next.
        TestServer.get();
        prefs().logout();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private String t(int id) {
        return text(a, id);
    }

    /** The course, its tabs and buy bar; a course not yet open; no network and retry. */
    @Test
    public void detailShowsCourseTabsAndBuyBar() {
        a = course("11");
        assertEquals("高中数学·函数精讲", t(R.id.course_name));
        // The actual title is passed as the failure message, so a mismatch shows what was there.
        assertTrue(t(R.id.tv_title), t(R.id.tv_title).contains(" · 有效期365天 · "));
        assertEquals("¥ 99.0", t(R.id.tv_current_price));
        text(a.mTabLayout, "介绍");
        text(a.mTabLayout, "本课安排");
        text(a.mTabLayout, "评论");
        assertEquals(View.VISIBLE, v(R.id.tv_buy).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.tv_add_cart).getVisibility());
        // Logged out and not bought, so the buy and cart buttons show and the study button is
        // gone.
        assertEquals(View.GONE, v(R.id.tv_study).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.iv_play).getVisibility());
        // The coupon offers are listed in the recycler.
        text(v(R.id.recycler), "立减10元");
        text(v(R.id.recycler), "100减30元");
        // Rebuilt by the system (a restart): the restored schedule tab loads this course's chapters.
        CourseInfoActivity b = recreate(a);
        // Page 1 of the restored pager is the schedule, and it must load course 11's chapters.
        restoredPage(b.getSupportFragmentManager(), b.mVp, 1, "第一章 函数概念");

        a = course("14");
        // Course 14 is not open yet: the title gives way to a notice, the gift row hides and there
        // is no comments tab.
        assertEquals("课程即将开始，敬请期待！", t(R.id.tv_title));
        assertEquals(View.VISIBLE, v(R.id.tv_soon).getVisibility());
        assertEquals(View.GONE, v(R.id.ll_gift).getVisibility());
        text(a.mTabLayout, "本课安排");
        // find() returns null when no view has that label, whereas text() is used where the label
        // must be present.
        assertNull(find(a.mTabLayout, "评论"));

        offline();
        // Built directly instead of through course(), with the server offline, so the no-network
        // view comes up.
        a = Robolectric.buildActivity(CourseInfoActivity.class, new Intent().putExtra("courseId", "11")).setup().get();
        waitFor(() -> v(R.id.rl_no_network).getVisibility() == View.VISIBLE);
        TestServer.get();
        // tv_again retries the load once the server answers again, and the no-network view is
        // hidden.
        click(a, R.id.tv_again);
        waitFor(() -> "高中数学·函数精讲".equals(t(R.id.course_name)));
        assertEquals(View.GONE, v(R.id.rl_no_network).getVisibility());
    }

    /** The intro video plays in place; pause, back 10 s, drag seek, full screen, speed, quality. */
    @Test
    public void playerAndItsControls() throws Exception {
        a = course("11");
        click(a, R.id.iv_play);
        assertEquals(View.VISIBLE, v(R.id.fl_video).getVisibility());
        assertEquals(View.GONE, v(R.id.iv_logo).getVisibility());
        // A total of 01:00 matches the seek bar maximum of 60 checked in the next test, so the bar
        // counts seconds.
        waitFor(() -> "01:00".equals(t(R.id.tv_total_time)));
        click(a, R.id.iv_play_pause);
        assertEquals(View.VISIBLE, v(R.id.iv_pause).getVisibility());
        click(a, R.id.iv_play_pause);
        assertEquals(View.GONE, v(R.id.iv_pause).getVisibility());
        click(a, R.id.iv_playback);
        assertEquals("后退10秒", t(R.id.tv_status_des));

        // A horizontal drag from x=10 to x=200 at a fixed y, sharing one down time, shows the seek
        // target before the finger lifts.
        long now = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        a.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
        assertTrue(t(R.id.tv_status_des), t(R.id.tv_status_des).startsWith("快进至"));
        a.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 100, 0));

        // The platform applies the manifest's orientation; Robolectric leaves it unspecified.
        a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
        // iv_mode switches to landscape, and iv_back1 returns to portrait.
        click(a, R.id.iv_mode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        click(a, R.id.tv_speed);
        ((RadioGroup) popup().getContentView().findViewById(R.id.rg_group)).check(R.id.rb_1_5);
        assertEquals("1.5x", t(R.id.tv_speed));
        click(a, R.id.tv_quality);
        ((RadioGroup) popup().getContentView().findViewById(R.id.rg_group)).check(R.id.rb_hd);
        assertEquals("高清", t(R.id.tv_quality));
        click(a, R.id.iv_back1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    /** On mobile data the playing video pauses and asks; going on resumes it; no network tells so. */
    @Test
    public void mobileDataPausesAndAsks() {
        a = course("11");
        click(a, R.id.iv_play);
        SeekBar seek = (SeekBar) v(R.id.seek_bar);
        // Wait until the video's length is known before switching the network.
        waitFor(() -> seek.getMax() == 60);
        // 0 is ConnectivityManager.TYPE_MOBILE; -1 later stands for no network, which only toasts.
        network(a, 0);
        text(root(dialog()), "当前移动网络是否继续观看?");
        int at = seek.getProgress();
        idle(100);
        idle(100);
        // Progress that does not move across two idle steps shows the video is paused while the
        // dialog asks.
        assertEquals(at, seek.getProgress());
        // Confirming resumes playback, so progress grows past the saved value.
        click(root(dialog()), "确定");
        waitFor(() -> seek.getProgress() > at);
        network(a, -1);
        assertEquals("当前网络已断开", toast());
    }

    /** Start studying plays the first lesson, or opens the practice studied last; logged out asks to log in. */
    @Test
    public void studyPlaysOrOpensLastPractice() throws Exception {
        a = course("12");
        click(a, R.id.tv_study);
        started(a, LoginActivity.class, 2000);

        TestServer.register();
        a = course("12");
        // Study picks its lesson from the schedule's lesson list, so the test waits until that
        // list has loaded.
        waitFor(() -> shown(a, ScheduleFragment.class).mKpointList != null);
        click(a, R.id.tv_study);
        assertEquals(View.VISIBLE, v(R.id.fl_video).getVisibility());
        assertEquals("1.1 重力   课程讲解", t(R.id.tv_course));

        // Records study history on lesson 2111 through the API, so the next load opens its
        // practice instead of playing the first lesson.
        ApiUtils.getPost().addStudyhis("12", "2111").execute();
        a = course("12");
        waitFor(() -> shown(a, ScheduleFragment.class).mKpointList != null);
        click(a, R.id.tv_study);
        Intent exam = started(a, ExamActivity.class, 1000);
        assertEquals("模仿练习", exam.getStringExtra("kpointName"));
        assertEquals("2111", exam.getStringExtra("kpointId"));
        assertEquals("1.1 重力", exam.getStringExtra("hlKpointName"));
    }

    /** A bought course whose access has ended: studying, buying and its sections say it has expired. */
    @Test
    public void expiredCourseStaysLocked() throws Exception {
        // Owns course 11 with an end time in the past.
        own(TestServer.register(), "11", "2020-01-01 00:00:00");
        a = course("11");
        // As an owner the study button shows, but it only toasts that the course has expired.
        assertEquals(View.VISIBLE, v(R.id.tv_study).getVisibility());
        click(a, R.id.tv_study);
        assertEquals("课程已过期!", toast());
        a.mVp.setCurrentItem(1);
        idle(100);
        // Each schedule row carries iv_isBuy, which shows on a lesson of the expired course.
        assertEquals(View.VISIBLE, inRow(text(a.mVp, "1.1 函数的定义"), R.id.iv_isBuy).getVisibility());
    }

    /** Buy, add to cart, cart, favourite; logged out each asks to log in. */
    @Test
    public void buyCartAndFavourite() throws Exception {
        a = course("11");
        click(a, R.id.tv_buy);
        started(a, LoginActivity.class, 2000);
        click(a, R.id.tv_collection);
        started(a, LoginActivity.class, 2000);

        TestServer.register();
        a = course("11");
        click(a, R.id.tv_add_cart);
        // The first add sets the cart badge to 1; a second add leaves it and toasts that the
        // course is already there.
        waitFor(() -> "1".equals(t(R.id.tv_cart_num)));
        assertEquals(View.VISIBLE, v(R.id.tv_cart_num).getVisibility());
        assertEquals("已加入购物车", toast());
        click(a, R.id.tv_add_cart);
        waitToast("购物车中已有该课程");

        click(a, R.id.rl_cart);
        started(a, ShopCartActivity.class, 2000);
        click(a, R.id.tv_buy);
        Intent order = started(a, ConfirmOrderActivity.class, 2000);
        assertEquals("11", order.getStringExtra("otherId"));
        assertTrue(order.getBooleanExtra("isBuy", false));
        // Buying posts a sticky event on the process-wide default bus; removing it proves it was
        // posted and keeps it out of later tests.
        assertNotNull(EventBus.getDefault().removeStickyEvent(PreAddOrderEntity.class));

        click(a, R.id.tv_collection);
        // The favourite button flips its selected state with each tap, with a toast each way.
        waitFor(() -> v(R.id.tv_collection).isSelected());
        assertEquals("收藏成功", toast());
        click(a, R.id.tv_collection);
        waitFor(() -> !v(R.id.tv_collection).isSelected());
        assertEquals("已取消收藏", toast());
    }

    /** Claim a coupon in the pop-up, then it is listed as held; gift; share. */
    @Test
    public void couponsGiftAndShare() throws Exception {
        a = course("11");
        click(a, R.id.b);
        // Logged out, this view and claiming a coupon both lead to the login screen.
        started(a, LoginActivity.class, 2000);
        click(a, R.id.ll_coupon);
        click(popup().getContentView(), "立即领取");
        started(a, LoginActivity.class);
        // Closed so that the next popup() call finds the pop-up opened next.
        popup().dismiss();

        TestServer.register();
        a = course("11");
        text(v(R.id.recycler), "立减10元");
        click(a, R.id.ll_coupon);
        View pop = popup().getContentView();
        text(pop, "可领取优惠券");
        text(pop, "满100可用");
        click(pop, "立即领取");
        // Claiming turns the row's button into the claimed label.
        text(pop, "已领取");
        popup().dismiss();
        a = course("11");
        click(a, R.id.ll_coupon);
        View pop2 = popup().getContentView();
        // On a fresh screen the held-coupon list appears once loaded and holds the one coupon
        // claimed above.
        waitFor(() -> pop2.findViewById(R.id.rv_acquired) != null);
        RecyclerView held = pop2.findViewById(R.id.rv_acquired);
        assertEquals(1, held.getAdapter().getItemCount());
        popup().dismiss();

        click(a, R.id.ll_gift);
        PopupWindow gift = popup();
        assertTrue(gift.isShowing());
        gift.getContentView().findViewById(R.id.iv_close).performClick();
        // iv_close dismisses the gift pop-up.
        assertFalse(gift.isShowing());

        click(a, R.id.b);
        text(popup().getContentView(), "帘外烟雨漫江天，学高在手习题练。");
        popup().getContentView().findViewById(R.id.rl_wechat_friend).performClick();
        // The WeChat friend button only toasts here, as WeChat is not available in the test
        // environment.
        waitToast("WEIXIN is not available");
    }

    /** The comment tab lists comments, a like counts and reloads; logged out a like asks to log in. */
    @Test
    public void commentsAndLikes() throws Exception {
        a = course("13");
        a.mVp.setCurrentItem(2);
        View tab = a.mVp;
        // The tab header carries the comment count, here 1.
        text(tab, "评论(1)");
        text(tab, "讲得很清楚");
        click(tab, "赞");
        // Logged out, a like leads to the login screen instead of counting.
        started(a, LoginActivity.class);

        TestServer.register();
        a = course("13");
        a.mVp.setCurrentItem(2);
        click(a.mVp, "赞");
        waitToast("点赞成功");
        TextView like = text(a.mVp, "1");
        // After a like the count reads 1 and is drawn as selected.
        assertTrue(like.isSelected());
    }

    /** A buyer writes a comment: stars and text are required, then the button turns off. */
    @Test
    public void buyerAddsComment() throws Exception {
        own(TestServer.register(), "11");
        a = course("11");
        a.mVp.setCurrentItem(2);
        idle(100);
        // A buyer sees the add-comment button in place of the buy bar.
        assertEquals(View.VISIBLE, v(R.id.tv_add_comment).getVisibility());
        assertEquals(View.GONE, v(R.id.ll_buy).getVisibility());
        click(a, R.id.tv_add_comment);
        View d = root(dialog());
        d.findViewById(R.id.btn_sure).performClick();
        // Checks run in order: the rating is asked for first, then the text, and only then is the
        // comment sent.
        assertEquals("请评分", toast());
        ((RatingBar) d.findViewById(R.id.rb_score)).setRating(4);
        d.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) d.findViewById(R.id.et_content)).setText("函数讲得透彻");
        d.findViewById(R.id.btn_sure).performClick();
        waitToast("评论成功");
        // Once the comment is sent the button is disabled, and it stays disabled after leaving the
        // tab and coming back.
        assertFalse(v(R.id.tv_add_comment).isEnabled());
        // Back to the comments tab from another one: still commented.
        a.mVp.setCurrentItem(0);
        a.mVp.setCurrentItem(2);
        assertFalse(v(R.id.tv_add_comment).isEnabled());
    }
}
