/*
 * Robolectric tests of the syllabus page of CourseInfoActivity and the lesson list inside its
 * player. Each test starts with the test server up and the user logged out, and
 * own(TestServer.register(), id) gives a registered user a course. schedule moves the activity's
 * pager to page 1 and returns the ScheduleFragment view. section finds a section row by its title,
 * and playing waits for the player title and checks that the video frame is visible. The tests
 * cover locked and unlocked sections, expanding a section into its lessons, and where practice and
 * lecture lessons lead.
 */
package com.melnoto.course.activity;

import android.content.Intent;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.fragment.ScheduleFragment;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The syllabus tab and the in-player lesson list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScheduleTest {

    /**
     * Runs before each test, so every test starts logged out against a running server and must
     * register before it can own a course.
     */
    @Before
    public void loggedOut() {
        TestServer.get();
        prefs().logout();
    }

    private static View schedule(CourseInfoActivity a) {
        // Page 1 of mVp holds the syllabus; the short idle lets the fragment attach before it is
        // looked up.
        a.mVp.setCurrentItem(1);
        idle(100);
        return shown(a, ScheduleFragment.class).getView();
    }

    /** The section row (level_two) whose title is this text. */
    private static View section(View root, String name) {
        return inRow(text(root, name), R.id.level_two);
    }

    /**
     * The player title joins the section and the lesson with three spaces, e.g. "1.1 函数的定义
     * 课程讲解".
     */
    private static void playing(CourseInfoActivity a, String title) {
        waitFor(() -> title.equals(text(a, R.id.tv_course)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_video).getVisibility());
    }

    /** Chapters and sections; a section opens only when the course is bought (or free) and it is online. */
    @Test
    public void sectionsOpenOnlyWhenBoughtAndOnline() throws Exception {
        View s = schedule(course("11"));
        text(s, "第一章 函数概念");
        // While logged out, the lock icon shows on a section of course 11, and tapping that
        // section must not expand its lessons.
        assertEquals(View.VISIBLE, section(s, "1.1 函数的定义").findViewById(R.id.iv_isBuy).getVisibility());
        click(text(s, "1.1 函数的定义"), R.id.ll_level_two);
        assertNull(find(s, "课程讲解"));

        own(TestServer.register(), "11");
        s = schedule(course("11"));
        // Once course 11 is owned, 1.1 unlocks but 2.1 stays locked, so the lock depends on more
        // than the purchase alone.
        assertEquals(View.GONE, section(s, "1.1 函数的定义").findViewById(R.id.iv_isBuy).getVisibility());
        assertEquals(View.VISIBLE, section(s, "2.1 单调性").findViewById(R.id.iv_isBuy).getVisibility());
        click(text(s, "2.1 单调性"), R.id.ll_level_two);
        assertNull(find(s, "课程讲解"));
        click(text(s, "1.1 函数的定义"), R.id.ll_level_two);
        text(s, "课程讲解");
        text(s, "强化训练");
        // Tapping the chapter title collapses it and hides its sections.
        click(s, "第一章 函数概念");
        assertNull(find(s, "1.1 函数的定义"));
    }

    /** Practice opens the exam; a lecture plays; a section's own play button plays its lecture. */
    @Test
    public void sectionAndLessonPlayPracticeOpensExam() throws Exception {
        CourseInfoActivity a = course("12");
        View s = schedule(a);
        click(text(s, "1.1 重力"), R.id.ll_level_two);
        click(s, "课程讲解");
        // Course 12 is not owned while logged out, so a lecture sends the user to LoginActivity
        // instead of playing.
        started(a, LoginActivity.class, 2000);

        own(TestServer.register(), "11");
        a = course("11");
        network(a, 1);
        s = schedule(a);
        click(text(s, "1.1 函数的定义"), R.id.ll_level_two);
        click(s, "模仿练习");
        // Practice passes the course and lesson ids, the lesson and course names and the section
        // title as extras; the practice lesson of section 1.1 has kpointId "1111".
        Intent exam = started(a, ExamActivity.class, 999);
        assertEquals("11", exam.getStringExtra("courseId"));
        assertEquals("1111", exam.getStringExtra("kpointId"));
        assertEquals("模仿练习", exam.getStringExtra("kpointName"));
        assertEquals("高中数学·函数精讲", exam.getStringExtra("courseName"));
        assertEquals("1.1 函数的定义", exam.getStringExtra("hlKpointName"));
        click(s, "课程讲解");
        playing(a, "1.1 函数的定义   课程讲解");

        a = course("11");
        network(a, 1);
        // tv_level_two_time on the section row starts that section's lecture without expanding the
        // section first.
        section(schedule(a), "1.2 函数的表示").findViewById(R.id.tv_level_two_time).performClick();
        playing(a, "1.2 函数的表示   课程讲解");
    }

    /** In full screen the lesson list opens a practice or plays a lecture. */
    @Test
    public void inPlayerListOpensPracticeOrPlays() throws Exception {
        own(TestServer.register(), "11");
        // A study-history entry for lesson "1110" is recorded before the course opens.
        ApiUtils.getPost().addStudyhis("11", "1110").execute();
        CourseInfoActivity a = course("11");
        network(a, 1);
        View s = schedule(a);
        click(s, "课程讲解");
        playing(a, "1.1 函数的定义   课程讲解");
        // The platform applies the manifest's orientation; Robolectric leaves it unspecified.
        a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
        // iv_mode switches the player to full screen, after which iv_list opens the in-player
        // lesson list.
        a.findViewById(R.id.iv_mode).performClick();
        idle(100);
        a.findViewById(R.id.iv_list).performClick();
        View list = a.findViewById(R.id.ll_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(list, "模仿练习");
        assertEquals("1111", started(a, ExamActivity.class, 999).getStringExtra("kpointId"));
        click(list, "课程讲解");
        // Choosing a lecture hides the list as INVISIBLE, not GONE, while the video frame stays
        // visible.
        waitFor(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_video).getVisibility());
    }
}
