package com.melnoto.study_center;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.offline;
import static com.melnoto.core.Core.started;
import static com.melnoto.core.Core.text;
import static com.melnoto.core.Core.toast;
import static com.melnoto.core.Core.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study tab of the main screen, its three pages, their empty, offline and logged-out states. */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterTest {

    /**
     * The main screen opened on the study tab, as after a payment, while the server cannot be reached: the tab asks its
     * pages to refresh before they exist (on a device they are laid out long before any reply; here a reply can come
     * first and meet no views), so that first call must fail. The pages then show the no-network state.
     */
    static MainActivity openOffline() {
        TestServer.get();
        offline();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isPay", "isPay")).setup().get();
        waitFor(() -> view(a, 0) != null && view(a, 0).findViewById(R.id.rl_no_network).getVisibility() == View.VISIBLE);
        return a;
    }

    static View view(MainActivity a, int n) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_center)).getAdapter()).getItem(n).getView();
    }

    /** Back online, shows page n by tapping its tab (and 重新加载 when it was offline); returns its loaded list. */
    static RecyclerView page(MainActivity a, int n) {
        TestServer.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(n).performClick();
        waitFor(() -> view(a, n) != null);
        View v = view(a, n);
        if (v.findViewById(R.id.rl_no_network).getVisibility() == View.VISIBLE) v.findViewById(R.id.tv_again).performClick();
        RecyclerView list = v.findViewById(R.id.rv_course);
        waitFor(() -> list.getChildCount() > 0 || v.findViewById(R.id.rl_no_course).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void pagesListWhatTheUserOwns() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        MainActivity a = openOffline();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("学高互动", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The package with its lesson count; a teacher avatar opens the package.
        View row = page(a, 0).getChildAt(0);
        assertEquals("小学初中衔接包", text(row, R.id.tv_course_name));
        assertTrue(text(row, R.id.tv_lession).matches("共\\d+讲"));
        RecyclerView teachers = row.findViewById(R.id.recycler);
        waitFor(() -> teachers.getChildCount() > 0);
        teachers.getChildAt(0).performClick();
        assertEquals("22", started(a, PackageActivity.class).getStringExtra("courseId"));
        // The live course with its teacher; a tap opens it.
        row = page(a, 2).getChildAt(0);
        assertEquals("高中数学直播课", text(row, R.id.tv_module_title));
        assertEquals("主播老师 : 王老师", text(row, R.id.tv_teacher));
        row.findViewById(R.id.ll_study_history).performClick();
        assertEquals("31", started(a, LiveInfoActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void coursePageShowsTheLastLesson() throws Exception {
        TestServer.register();
        MainActivity a = openOffline();
        // A new user owns nothing: the page offers to choose a course, which opens the course tab.
        page(a, 1);
        View course = view(a, 1);
        assertEquals(View.VISIBLE, course.findViewById(R.id.rl_no_course).getVisibility());
        course.findViewById(R.id.select_course).performClick();
        assertEquals(R.id.rb_course, a.mRgMain.getCheckedRadioButtonId());
        // The seeded user's courses (bought with package 22) show the section last studied.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        a = openOffline();
        RecyclerView list = page(a, 1);
        View row = list.getChildAt(0);
        assertEquals("初中数学·几何基础", text(row, R.id.tv_module_title));
        assertEquals("1.1 全等三角形", text(row, R.id.tv_last_course));
        row.findViewById(R.id.ll_study_history).performClick();
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void offlineRetryAndExpiredLogin() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        MainActivity a = openOffline();
        assertEquals("请检查您的网络", toast());
        // Back online, 重新加载 loads the list.
        RecyclerView list = page(a, 0);
        assertTrue(list.getChildCount() > 0);
        assertEquals(View.GONE, view(a, 0).findViewById(R.id.rl_no_network).getVisibility());
        // A session the server no longer knows logs out and asks to log in.
        UserInfoPrefrenceManager.getInstance().setHeadToken("expired");
        MainActivity b = openOffline();
        TestServer.get();
        view(b, 0).findViewById(R.id.tv_again).performClick();
        waitFor(() -> !UserInfoPrefrenceManager.getInstance().isLogin());
        started(b, LoginActivity.class);
    }
}
