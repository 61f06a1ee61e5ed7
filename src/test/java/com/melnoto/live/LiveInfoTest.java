/*
 * Checks the live course detail screen for course 31, which is online, and course 32, which is not
 * yet online. setUp calls TestServer.get() and logs out, so each test starts logged out; tests
 * that need an account register or log in before calling open. open starts the screen and waits
 * until the course name is filled in. The text and next helpers read from the field a, which
 * recreate can replace partway through a test. Assertions cover tabs, the intro video, the coupon,
 * gift and share popups, favourites, the cart, buying, comments and entering a lesson. They check
 * visibility, text and the intents that clicks start.
 */
package com.melnoto.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.live.activity.LiveActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.fragment.LiveScheduleFragment;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live course detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveInfoTest {
    /**
     * Reassigned by open and by recreate, so the helpers read the newest instance.
     */
    private LiveInfoActivity a;

    @Before
    public void setUp() {
        TestServer.get();
        // Logged-out behaviour, such as clicks opening LoginActivity, is the default at the start
        // of each test.
        prefs().logout();
    }

    private void open(String courseId) throws Exception {
        a = start(LiveInfoActivity.class, "courseId", courseId);
        // The name arrives with the course data, so a non-empty name shows the screen has loaded
        // before any assertion runs.
        waitFor(() -> text(R.id.course_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent next() {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = com.melnoto.core.Core.next(a);
        // Null means no activity was started; favouriteCartAndBuy relies on this after a lesson
        // click.
        return next == null ? null : next.intent;
    }

    /** An online course with its schedule, intro and comment tabs, seen logged out. */
    @Test
    public void onlineCourseShowsTabsAndScheduleNeedsLogin() throws Exception {
        open("31");
        assertEquals("高中数学直播课", text(R.id.course_name));
        // Only the start of the title and the lesson count at its end are fixed; the part between
        // them is not checked.
        assertTrue(text(R.id.tv_title).startsWith("直播 · 高中数学 · "));
        assertTrue(text(R.id.tv_title).endsWith("3讲"));
        assertEquals("¥ 49.0", text(R.id.tv_current_price));
        ViewPager vp = a.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("评论", vp.getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_buy).getVisibility());
        // The intro tab's view may not be in the tree at first, so the test waits for tv_introduce
        // before reading it.
        waitFor(() -> a.findViewById(R.id.tv_introduce) != null);
        assertEquals("每周直播答疑。", text(R.id.tv_introduce).trim());

        RecyclerView lessons = (RecyclerView) shown(a, LiveScheduleFragment.class).getView();
        // Rows differ by lesson state. Row 0 shows the replay marker, row 1 the on-air marker, and
        // row 2 a start time made of two-digit pairs, such as 03/05 14:30.
        assertEquals(View.VISIBLE, row(lessons, 0).findViewById(R.id.tv_review_live).getVisibility());
        assertEquals(View.VISIBLE, row(lessons, 1).findViewById(R.id.tv_live).getVisibility());
        TextView time = row(lessons, 2).findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(time.getText().toString().matches("\\d\\d/\\d\\d \\d\\d:\\d\\d"));

        // While logged out, both a lesson row and the favourite button lead to LoginActivity.
        click(row(lessons, 1), R.id.ll_level_two);
        started(a, LoginActivity.class);
        click(a, R.id.tv_collection);
        started(a, LoginActivity.class);
        // Rebuilt by the system (a restart): the restored intro tab keeps its text.
        a = recreate(a);
        // a now holds the rebuilt instance, so text() reads the restored intro tab.
        waitFor(() -> "每周直播答疑。".equals(text(R.id.tv_introduce).trim()));
    }

    /** A course not yet online shows only schedule and intro, and no price. */
    @Test
    public void courseNotYetOnlineIsComingSoon() throws Exception {
        open("32");
        assertEquals("即将开始", text(R.id.tv_soon));
        assertEquals("课程即将开始，敬请期待！", text(R.id.tv_title));
        // Two pages instead of the three above: the comment tab is left out for a course not yet
        // online.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll_star_and_price).getVisibility());
    }

    /** The intro video starts on iv_play and keeps playing; play/pause stops it. */
    @Test
    public void introVideoPlaysAndPauses() throws Exception {
        open("31");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_play).getVisibility());
        click(a, R.id.iv_play);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_video).getVisibility());
        // The short idle lets playback start before the first time is read. After two more seconds
        // of idling, the time must have moved, and the total shows a one-minute clip.
        idle(10);
        String start = text(R.id.tv_cur_time);
        idle(2000);
        assertNotEquals(start, text(R.id.tv_cur_time));
        assertEquals("01:00", text(R.id.tv_total_time));

        click(a, R.id.iv_play_pause);
        // After pausing, two seconds of idling must leave the time unchanged.
        String paused = text(R.id.tv_cur_time);
        idle(2000);
        assertEquals(paused, text(R.id.tv_cur_time));
    }

    /** Claim a coupon from the coupon popup, open the gift popup, share (no platform here). */
    @Test
    public void couponsGiftAndShare() throws Exception {
        TestServer.register();
        open("31");
        RecyclerView strip = a.findViewById(R.id.recycler);
        // The coupon strip fills only after the coupon data loads, so the popup is opened once it
        // has rows.
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        click(a, R.id.ll_coupon);
        RecyclerView receive = popup().getContentView().findViewById(R.id.rv_receive);
        // Holding the row view lets the test watch its claimed label appear after the server
        // answers the claim on row 1.
        View coupon = row(receive, 1);
        click(coupon, R.id.tv_received);
        waitFor(() -> coupon.findViewById(R.id.tv_already_received).getVisibility() == View.VISIBLE);
        click(popup().getContentView(), R.id.iv_close);
        // popup() returns the coupon popup again here; closing it hides it.
        assertFalse(popup().isShowing());

        click(a, R.id.ll_gift);
        PopupWindow gift = popup();
        assertTrue(gift.isShowing());
        click(gift.getContentView(), R.id.iv_close);
        assertFalse(gift.isShowing());

        click(a, R.id.b);
        click(popup().getContentView(), R.id.rl_wechat_friend);
        // Sharing to a platform that is not available ends in a toast that contains WEIXIN.
        waitFor(() -> toast() != null && toast().contains("WEIXIN"));
    }

    /** Favourite on and off, add to cart, open the cart, buy; a lesson stays shut before buying. */
    @Test
    public void favouriteCartAndBuy() throws Exception {
        TestServer.register();
        open("31");
        // Registered but not having bought the course, the user's lesson click starts nothing.
        click(row((RecyclerView) shown(a, LiveScheduleFragment.class).getView(), 1).findViewById(R.id.ll_level_two));
        assertNull(next());
        View fav = a.findViewById(R.id.tv_collection);
        click(a, R.id.tv_collection);
        // The selected state changes only after the server replies, so each toggle is waited for.
        waitFor(fav::isSelected);
        click(a, R.id.tv_collection);
        waitFor(() -> !fav.isSelected());

        click(a, R.id.tv_add_cart);
        // After the add, the cart badge reads 1 and is visible.
        waitFor(() -> "1".equals(text(R.id.tv_cart_num)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cart_num).getVisibility());
        click(a, R.id.rl_cart);
        started(a, ShopCartActivity.class);

        click(a, R.id.tv_buy);
        Intent order = started(a, ConfirmOrderActivity.class);
        assertEquals("31", order.getStringExtra("otherId"));
        assertTrue(order.getBooleanExtra("isBuy", false));
        // removeStickyEvent returns the event it removed, so a non-null result proves the buy
        // click posted a sticky PreAddOrderEntity. Removing it also keeps it from reaching
        // subscribers in later tests, since EventBus.getDefault() is shared.
        assertTrue(EventBus.getDefault().removeStickyEvent(PreAddOrderEntity.class) != null);
    }

    /** A buyer comments once from the comment tab. */
    @Test
    public void buyerCommentsOnce() throws Exception {
        // Logs in as the buyer account, for which the comment tab offers an enabled add button.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        open("31");
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        View add = a.findViewById(R.id.tv_add_comment);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertTrue(add.isEnabled());
        click(add);
        // comment is given the text and returns the dialog it used. Once the comment is sent, the
        // add button is disabled and the dialog is closed.
        AlertDialog dialog = (AlertDialog) comment("讲得清楚");
        waitFor(() -> !add.isEnabled());
        assertFalse(dialog.isShowing());
        // Back to the comments tab from another one: still commented.
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        // Leaving the tab and coming back must not enable the button again.
        assertFalse(add.isEnabled());
    }

    /** A buyer enters the playing lesson with its stream; a result reloads the screen. */
    @Test
    public void buyerEntersLessonAndResultReloads() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        open("31");
        RecyclerView lessons = (RecyclerView) shown(a, LiveScheduleFragment.class).getView();
        click(row(lessons, 1), R.id.ll_level_two);
        Intent lesson = started(a, LiveActivity.class);
        // The lesson intent carries the lesson's stream URL, "0" for recording on this on-air
        // lesson, and the course name.
        assertEquals("rtmp://live.example/31/3102", lesson.getStringExtra("liveUrl"));
        assertEquals("0", lesson.getStringExtra("recording"));
        assertEquals("高中数学直播课", lesson.getStringExtra("courseName"));

        click(a, R.id.rl_cart);
        // Delivering RESULT_OK for the cart request makes the detail screen finish and start
        // itself again for the same course id.
        shadowOf(a).receiveResult(started(a, ShopCartActivity.class), Activity.RESULT_OK, null);
        // Lets the result handling run before the finish and the new start are checked.
        idle(30);
        assertTrue(a.isFinishing());
        Intent reload = started(a, LiveInfoActivity.class);
        assertEquals("31", reload.getStringExtra("courseId"));
    }
}
