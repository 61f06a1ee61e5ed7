package com.melnoto.course.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.fragment.CourseFragment;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.melnoto.course.activity.CourseTests.find;
import static com.melnoto.course.activity.CourseTests.fragment;
import static com.melnoto.course.activity.CourseTests.started;
import static com.melnoto.course.activity.CourseTests.tap;
import static com.melnoto.course.activity.CourseTests.text;
import static com.melnoto.course.activity.CourseTests.toast;
import static com.melnoto.course.activity.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The course tab of MainActivity (jobs J1-J4). */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    private static View courseTab(MainActivity a) {
        a.findViewById(R.id.rb_course).performClick();
        CourseTests.idle();
        return fragment(a, CourseFragment.class).getView();
    }

    /** J1: grade and subject tabs from the server, each subject's list; J4: a row opens the course. */
    @Test
    public void gradeAndSubjectTabsListCoursesAndOpenOne() {
        TestServer.get();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = courseTab(a);
        text(tab, "高中数学·函数精讲");
        tap(tab, "高中物理");
        text(tab, "高中物理·力学入门");
        waitFor(() -> find(tab, "高中数学·函数精讲") == null);
        tap(tab, "初中");
        text(tab, "初中数学·几何基础");
        waitFor(() -> find(tab, "高中物理·力学入门") == null);
        tap(tab, "初中数学·几何基础", R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class, -1).getStringExtra("courseId"));
    }

    /** J2: pull to refresh ends the spinner; no network shows the panel and tv_again reloads; J3: top icons. */
    @Test
    public void refreshRetryAndTopIcons() throws Exception {
        TestServer.get();
        System.setProperty("api.server", "http://127.0.0.1:1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = courseTab(a);
        View panel = tab.findViewById(R.id.rl_no_network);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("请检查您的网络", toast());
        TestServer.get();
        tab.findViewById(R.id.tv_again).performClick();
        text(tab, "高中数学·函数精讲");
        assertEquals(View.GONE, panel.getVisibility());

        SwipeRefreshLayout srl = tab.findViewById(R.id.srl_course);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        waitFor(() -> !srl.isRefreshing());

        tab.findViewById(R.id.iv_cart).performClick();
        started(a, ShopCartActivity.class, -1);
        tab.findViewById(R.id.iv_search).performClick();
        started(a, SearchActivity.class, -1);
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
