/*
 * Enters lessons of live course 31 as the logged-in buyer and checks the lesson screen. enter
 * opens the detail screen, waits for its lesson list and clicks row n. It then starts LiveActivity
 * with the intent that click produced, so each test sees the same extras a real click passes. The
 * view, text, icon and touch helpers act on the current lesson activity in a. Before entering, the
 * chat test logs a second user into room_31 and sends a message there, so the room already holds
 * it when the chat tab loads.
 */
package com.melnoto.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.live.activity.LiveActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.fragment.ChatFragment;
import com.melnoto.live.fragment.CoursesListFragment;
import com.melnoto.live.fragment.LiveScheduleFragment;
import com.melnoto.study_center.activity.ExamActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson of live course 31 entered from its schedule by the buyer. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonTest {
    /**
     * Set by enter; every helper below reads through it.
     */
    private LiveActivity a;

    @Before
    public void setUp() throws Exception {
        // Every test runs as the buyer, whose lesson clicks start LiveActivity rather than
        // nothing.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
    }

    /** Opens lesson n (0 replay with a paper, 1 on air) from the schedule of course 31. */
    private void enter(int n) throws Exception {
        LiveInfoActivity info = start(LiveInfoActivity.class, "courseId", "31");
        // Once mKpointList is set, the schedule rows exist and can be clicked.
        waitFor(() -> info.mKpointList != null);
        RecyclerView lessons = (RecyclerView) shown(info, LiveScheduleFragment.class).getView();
        click(row(lessons, n), R.id.ll_level_two);
        // Starting the captured intent builds the lesson screen from exactly the extras the detail
        // screen produced.
        a = start(started(info, LiveActivity.class));
        // What the manifest's screenOrientation gives on a device; Robolectric leaves it unset.
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int icon(ImageView v) {
        // Compares icons by the resource id the drawable was created from rather than by its
        // pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private void touch(int action, float x) {
        // Builds an event at (x, 100) with down time and event time of 0, and feeds it straight to
        // the activity's onTouchEvent, bypassing the view hierarchy.
        a.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    /** The live stream plays and pauses, goes full screen with a clock and back, and leaves. */
    @Test
    public void liveLessonPlaysTheStream() throws Exception {
        enter(1);
        assertEquals(View.VISIBLE, view(R.id.rl_live_time).getVisibility());
        assertEquals("第2讲 函数", text(R.id.tv_live_title));
        // The on-air lesson hides the seek bar; the replay in the next test shows it.
        assertEquals(View.GONE, view(R.id.seek_bar).getVisibility());
        click(view(R.id.iv_play_pause));
        // Each click toggles the button between the pause icon and the play icon.
        assertEquals(R.mipmap.icon_pause, icon((ImageView) view(R.id.iv_play_pause)));
        click(view(R.id.iv_play_pause));
        assertEquals(R.mipmap.icon_play, icon((ImageView) view(R.id.iv_play_pause)));

        click(view(R.id.iv_mode));
        // Full screen switches to landscape and shows the top bar with a filled-in clock; back
        // then returns to portrait instead of leaving.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, view(R.id.rl_top).getVisibility());
        assertTrue(text(R.id.tv_time).length() > 0);
        click(view(R.id.iv_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        click(view(R.id.a));
        assertTrue(a.isFinishing());
    }

    /** The replay runs, a full-screen drag seeks, and speed and quality are chosen. */
    @Test
    public void replaySeeksAndChangesSpeed() throws Exception {
        enter(0);
        assertEquals(View.VISIBLE, view(R.id.seek_bar).getVisibility());
        // The short idle lets the replay start. Two more seconds of idling must move the current
        // time, and the total shows a one-minute clip.
        idle(10);
        String start = text(R.id.tv_cur_time);
        idle(2000);
        assertNotEquals(start, text(R.id.tv_cur_time));
        assertEquals("01:00", text(R.id.tv_total_time));

        click(view(R.id.iv_mode));
        // The drag in full screen runs from the left edge to half the display width. For example,
        // on a 720-pixel-wide display it ends at x = 360.
        int w = a.getResources().getDisplayMetrics().widthPixels;
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, w / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f);
        idle(10);
        // After the drag, the test expects a progress of at least 30.
        assertTrue(((android.widget.SeekBar) view(R.id.seek_bar)).getProgress() >= 30);

        // Checking a button in the popup's radio group picks the speed, and the label changes to
        // 1.5x; quality below works the same way.
        click(view(R.id.tv_speed));
        ((RadioGroup) popup().getContentView().findViewById(R.id.rg_group)).check(R.id.rb_1_5);
        assertEquals("1.5x", text(R.id.tv_speed));
        click(view(R.id.tv_quality));
        ((RadioGroup) popup().getContentView().findViewById(R.id.rg_group)).check(R.id.rb_hd);
        assertEquals("高清", text(R.id.tv_quality));
    }

    /**
     * The chat tab shows the room's messages (another user's join opened the room) and sends one;
     * the paper tab opens the paper.
     */
    @Test
    public void chatAndPracticePaper() throws Exception {
        // A second user logs in and joins room_31 before the lesson opens, so the message already
        // in the room comes from someone else.
        TIMUser other = new TIMUser();
        other.setIdentifier("user_other");
        TIMManager.getInstance().login(1400000001, other, "sig", callback());
        // Runs queued work so the login has been handled before the group join.
        idle(0);
        TIMGroupManager.getInstance().applyJoinGroup("room_31", "", callback());
        TIMMessage hello = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("老师好");
        hello.addElement(elem);
        // Both callbacks are empty; the result is checked through the chat list instead.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "room_31").sendMessage(hello, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) { }
            public void onSuccess(TIMMessage m) { }
        });
        idle(0);

        enter(0);
        ViewPager pager = (ViewPager) view(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("相关问题", pager.getAdapter().getPageTitle(0));
        View chat = shown(a, ChatFragment.class).getView();
        RecyclerView messages = chat.findViewById(R.id.rv_chat);
        waitFor(() -> messages.getAdapter().getItemCount() > 0);
        // The newest row, at the last adapter position, holds the second user's message.
        assertEquals("老师好", ((TextView) row(messages, messages.getAdapter().getItemCount() - 1).findViewById(R.id.tv_content)).getText().toString());
        // Recording the count first lets the test expect exactly one new row after sending, and
        // then an empty input box.
        int before = messages.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_content)).setText("这道题怎么做？");
        click(chat, R.id.tv_send);
        waitFor(() -> messages.getAdapter().getItemCount() == before + 1);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        // Lesson 0 has a paper, so its row opens ExamActivity with videoUrl "1" and the isLive
        // marker.
        click(shown(a, CoursesListFragment.class).getView().findViewById(R.id.ll_root));
        Intent exam = started(a, ExamActivity.class);
        assertEquals("1", exam.getStringExtra("videoUrl"));
        assertEquals("isLive", exam.getStringExtra("isLive"));
        // Rebuilt by the system (a restart): the restored chat tab shows its room's messages.
        LiveActivity b = recreate(a);
        // Page 0 of the rebuilt pager must list the message sent above.
        restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.view_pager), 0, "这道题怎么做？");
    }

    /**
     * A lesson without a paper asks to wait (the app's own join opens the room); sharing the app
     * link reports no platform.
     */
    @Test
    public void noPaperYetAndShareAppLink() throws Exception {
        // Lesson 1 has no paper yet, so the paper row only shows a waiting toast.
        enter(1);
        waitFor(() -> ((ViewPager) view(R.id.view_pager)).getAdapter() != null);
        click(shown(a, CoursesListFragment.class).getView().findViewById(R.id.ll_root));
        assertEquals("请耐心等待工作人员上传试题。", toast());

        click(view(R.id.b));
        click(popup().getContentView(), R.id.rl_qq);
        // Sharing to a platform that is not available ends in a toast that contains QQ.
        waitFor(() -> toast().contains("QQ"));
    }

    /**
     * Empty handlers, for calls whose effect the test checks through the screen rather than the
     * callback.
     */
    private static TIMCallBack callback() {
        return new TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        };
    }
}
