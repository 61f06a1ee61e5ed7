/*
 * Tests for the lesson player, run against TestServer with a fresh user per test. Each test calls
 * open first, which builds VideoActivity through an ActivityController with the course and a JSON
 * video description, then reports a network type to it. The fields c and a then hold that
 * controller and activity, and the text, click, touch and swipe helpers all act on a. A total time
 * of 01:00 serves as the sign that the one-minute video has loaded. The tests drive taps, raw
 * touch gestures and popups, then check time labels, panels, system volume and brightness, and
 * which activity the lesson list starts.
 */
package com.melnoto.study_center;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.core.Core;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.confirm;
import static com.melnoto.core.Core.idle;
import static com.melnoto.core.Core.network;
import static com.melnoto.core.Core.popup;
import static com.melnoto.core.Core.started;
import static com.melnoto.core.Core.toast;
import static com.melnoto.core.Core.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lesson player on the first lesson of course 13, opened as the chapter panels open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VideoTest {
    /**
     * Passed as the videoUrl extra: a JSON object with two stream addresses, the lesson id 3110
     * and its title.
     */
    static final String VIDEO = "{\"hd\":\"http://video.example/course/13/311_hd.mp4\",\"org\":\"http://video.example/"
            + "course/13/311.mp4\",\"kpointId\":\"3110\",\"title\":\"1.1 全等三角形\"}";
    /**
     * Set by each open call; a test that calls open twice replaces both fields, so the first
     * activity must be torn down before that.
     */
    private ActivityController<VideoActivity> c;
    private VideoActivity a;

    /** A new user each time: the lesson studied last is this test's own (papers and lessons need no purchase here). */
    @Before
    public void setUp() throws Exception {
        TestServer.register();
    }

    /** Opens the player, then the network (1 Wi-Fi, 0 mobile, -1 none) is reported as the system does. */
    private void open(int type) {
        TestServer.get();
        c = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("courseId", "13").putExtra("videoUrl", VIDEO)
                .putExtra("courseName", "初中数学·几何基础").putExtra("title", "1.1 全等三角形")).setup();
        a = c.get();
        // The network type is reported only after setup, so the activity is already resumed when
        // it learns it; 0 then makes it wait for a confirm.
        network(a, type);
    }

    private String text(int id) {
        return Core.text(a, id);
    }

    private void click(int id) {
        Core.click(a, id);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are the same instant, and the event is dispatched to the
        // activity so its own gesture handling sees it.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * No ACTION_UP is sent, so callers can check the mid-gesture state, such as the volume or
     * brightness overlay, before ending the gesture themselves.
     */
    private void swipe(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
    }

    private void playing() {
        waitFor(() -> "01:00".equals(text(R.id.tv_total_time)));
    }

    @Test
    public void opensOnWifiAndRecordsTheLesson() throws Exception {
        open(1);
        playing();
        assertEquals(View.GONE, a.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("初中数学·几何基础", text(R.id.tv_course_name));
        assertEquals("1.1 全等三角形   课程讲解", text(R.id.tv_course));
        // The current time reaching 00:02 shows that playback is actually advancing, not just
        // loaded.
        waitFor(() -> "00:02".equals(text(R.id.tv_cur_time)));
        // The lesson became the one studied last.
        CourseKpointEntity list = ApiUtils.getGet().getCourseKpointList("https://x/v2/courseKpointList/13").execute().body();
        // Chapter 0, section 0, lesson 0 of course 13 now has isStudy 2, the value that
        // studiedLast in ExamTest treats as the lesson studied last.
        assertEquals(2, list.getData().getKpointList().get(0).getKpointList().get(0).getKpointList().get(0).getIsStudy());
    }

    @Test
    public void mobileDataAsksFirstAndNoNetworkSaysSo() {
        open(0);
                // On mobile data nothing loads until the user confirms, so the total time is still
                // 00:00.
                assertEquals("00:00", text(R.id.tv_total_time));
        confirm();
        playing();
        // The first player is fully torn down before open replaces c and a.
        c.pause().stop().destroy();
        open(-1);
        assertEquals("当前网络已断开", toast());
        idle(1000);
        // With no network even a second's wait loads nothing.
        assertEquals("00:00", text(R.id.tv_total_time));
    }

    @Test
    public void controlsPauseSeekAndSpeed() {
        open(1);
        playing();
        click(R.id.iv_play_pause);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pause).getVisibility());
        // Leaving and coming back keeps a paused video paused.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pause).getVisibility());
        String at = text(R.id.tv_cur_time);
        idle(2000);
        // Paused, the current time must stay frozen for two seconds.
        assertEquals(at, text(R.id.tv_cur_time));
        click(R.id.iv_pause);
        assertEquals(View.GONE, a.findViewById(R.id.iv_pause).getVisibility());
        // A swipe across half the screen width moves half the video (30 s) forward.
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // The seconds are read from "00:SS", which works only while the position is under a
        // minute.
        int pos = Integer.parseInt(text(R.id.tv_cur_time).substring(3));
        swipe(10, 150, 10 + w / 2, 150);
        touch(MotionEvent.ACTION_UP, 10 + w / 2, 150);
        idle(20);
        // Half the width maps to half the 60 s duration, so a start at 00:03 ends at 00:33.
        assertEquals(String.format("00:%02d", pos + 30), text(R.id.tv_cur_time));
        // Back 10 s, then double speed: two seconds of video each second.
        click(R.id.iv_playback);
        // Continuing the example, 10 s back from 00:33 gives 00:23, that is pos + 20.
        assertEquals(String.format("00:%02d", pos + 20), text(R.id.tv_cur_time));
        click(R.id.tv_speed);
        PopupWindow p = popup();
        p.getContentView().findViewById(R.id.rb_2_0).performClick();
        assertEquals("2.0x", text(R.id.tv_speed));
        idle(1000);
        // At 2.0x, one second of idle adds two seconds of video: 00:23 becomes 00:25, pos + 22.
        assertEquals(String.format("00:%02d", pos + 22), text(R.id.tv_cur_time));
        // A double tap pauses.
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        touch(MotionEvent.ACTION_UP, 200, 150);
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        touch(MotionEvent.ACTION_UP, 200, 150);
        // Two down/up pairs at the same point within the same instant count as a double tap.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pause).getVisibility());
        // Quality and subtitle only change their labels; share says it is not there.
        click(R.id.tv_quality);
        popup().getContentView().findViewById(R.id.rb_hd).performClick();
        assertEquals("高清", text(R.id.tv_quality));
        click(R.id.bt_subtitle);
        assertTrue(a.findViewById(R.id.bt_subtitle).isSelected());
        click(R.id.iv_share);
        // The share button only toasts its view id.
        assertEquals("iv_share", toast());
    }

    @Test
    public void verticalSwipesSetBrightnessAndVolume() {
        open(1);
        playing();
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // Swiping up near the right edge adjusts volume; the start point lies below the end, so
        // the stream volume must rise.
        swipe(w - 20, 250, w - 20, 100);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertTrue(text(R.id.tv_status_des).startsWith("声音"));
        touch(MotionEvent.ACTION_UP, w - 20, 100);
        // Lifting the finger hides the volume overlay.
        assertEquals(View.GONE, a.findViewById(R.id.ll_voice).getVisibility());
        // The same upward swipe near the left edge drives brightness instead.
        swipe(20, 250, 20, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_brightness).getVisibility());
        assertTrue(text(R.id.tv_status_des).startsWith("亮度"));
        // The window brightness must end at 0.2 or above.
        assertTrue(a.getWindow().getAttributes().screenBrightness >= 0.2f);
        touch(MotionEvent.ACTION_UP, 20, 100);
        assertEquals(View.GONE, a.findViewById(R.id.ll_brightness).getVisibility());
    }

    @Test
    public void lessonListPlaysInPlaceOrOpensThePaper() {
        open(1);
        playing();
        click(R.id.iv_list);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_list).getVisibility());
        RecyclerView chapters = a.findViewById(R.id.elv_course);
        waitFor(() -> chapters.getChildCount() == 1);
        RecyclerView sections = chapters.getChildAt(0).findViewById(R.id.recycler);
        waitFor(() -> sections.getChildCount() == 2);
        // Section 1 is collapsed, so tapping its header expands its four lessons.
        sections.getChildAt(1).findViewById(R.id.ll_level_two).performClick();
        RecyclerView lessons = sections.getChildAt(1).findViewById(R.id.recycler);
        waitFor(() -> lessons.getChildCount() == 4);
        lessons.getChildAt(0).findViewById(R.id.tv_level_three).performClick();
        idle(20);
        assertEquals("1.2 相似三角形   课程讲解", text(R.id.tv_course));
        // Picking a video lesson plays it in place, hides the list and restarts the time from
        // zero.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_list).getVisibility());
        waitFor(() -> "00:00".equals(text(R.id.tv_cur_time)));
        // A paper lesson opens the paper and closes the player.
        click(R.id.iv_list);
        // The section views are read again from the chapter list instead of reusing lessons.
        RecyclerView lessons1 = ((RecyclerView) ((RecyclerView) chapters.getChildAt(0).findViewById(R.id.recycler))
                .getChildAt(1).findViewById(R.id.recycler));
        waitFor(() -> lessons1.getChildCount() == 4);
        lessons1.getChildAt(1).findViewById(R.id.tv_level_three).performClick();
        Intent exam = started(a, ExamActivity.class);
        assertEquals("模仿练习", exam.getStringExtra("kpointName"));
        assertEquals("1.2 相似三角形", exam.getStringExtra("hlKpointName"));
        // The paper lesson passes its paper number "1" in videoUrl, and the player finishes once
        // the paper starts.
        assertEquals("1", exam.getStringExtra("videoUrl"));
        assertTrue(a.isFinishing());
    }
}
