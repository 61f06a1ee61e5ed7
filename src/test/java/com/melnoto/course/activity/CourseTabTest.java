/*
 * Robolectric tests of MainActivity's course tab against the test server. Choosing a grade or
 * subject tab replaces the listed courses, and tapping a row starts the course detail with its id.
 * Going offline shows a no-network panel, and its retry reloads the tab. courseTab is the shared
 * entry point: it checks rb_course and returns the CourseFragment view on which every later lookup
 * runs.
 */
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

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The course tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    private static View courseTab(MainActivity a) {
        click(a, R.id.rb_course);
        return shown(a, CourseFragment.class).getView();
    }

    /** Grade and subject tabs from the server, each subject's list; a row opens the course. */
    @Test
    public void gradeAndSubjectTabsListCoursesAndOpenOne() {
        MainActivity a = start(MainActivity.class);
        View tab = courseTab(a);
        text(tab, "高中数学·函数精讲");
        click(tab, "高中物理");
        text(tab, "高中物理·力学入门");
        // Waiting for the previous subject's course to vanish shows that the list is replaced, not
        // appended to.
        waitFor(() -> find(tab, "高中数学·函数精讲") == null);
        click(tab, "初中");
        text(tab, "初中数学·几何基础");
        waitFor(() -> find(tab, "高中物理·力学入门") == null);
        click(text(tab, "初中数学·几何基础"), R.id.ll_course_item);
        // The "初中" grade tab reset the list, so the tapped row belongs to that grade and its
        // courseId extra is "13".
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
    }

    /** Pull to refresh ends the spinner; no network shows the panel and tv_again (tapped twice) reloads; top icons. */
    @Test
    public void refreshRetryAndTopIcons() throws Exception {
        TestServer.get();
        // The server is set up first and then cut off, so the activity's first load fails and both
        // the panel and the toast appear.
        offline();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = courseTab(a);
        View panel = tab.findViewById(R.id.rl_no_network);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("请检查您的网络", toast());
        // The server is brought back before the retries so tv_again's reload can succeed.
        TestServer.get();
        tab.findViewById(R.id.tv_again).performClick();
        tab.findViewById(R.id.tv_again).performClick();
        text(tab, "高中数学·函数精讲");
        assertEquals(View.GONE, panel.getVisibility());
        // Two loads: the second one's grade pages are the ones shown.
        click(tab, "初中");
        text(tab, "初中数学·几何基础");

        SwipeRefreshLayout srl = tab.findViewById(R.id.srl_course);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection lets the test fire onRefresh without a drag gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is turned on first, so the following wait passes only when the refresh
        // handler turns it off.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        waitFor(() -> !srl.isRefreshing());

        tab.findViewById(R.id.iv_cart).performClick();
        started(a, ShopCartActivity.class);
        tab.findViewById(R.id.iv_search).performClick();
        started(a, SearchActivity.class);
        // Nothing more is queued after the two checks, so the icon taps started no extra screen.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
