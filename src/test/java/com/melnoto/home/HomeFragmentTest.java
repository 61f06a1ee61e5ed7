package com.melnoto.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.AllRecentHotActivity;
import com.melnoto.home.activity.MicroCourseActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.home.activity.TeacherActivity;
import com.melnoto.home.activity.WebActivity;
import com.melnoto.home.fragment.HomeFragment;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.home.HomeTests.click;
import static com.melnoto.home.HomeTests.start;
import static com.melnoto.home.HomeTests.tap;
import static com.melnoto.home.HomeTests.started;
import static com.melnoto.home.HomeTests.text;
import static com.melnoto.home.HomeTests.toast;
import static com.melnoto.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Home tab (jobs J1-J6): MainActivity opens on it and it loads from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {

    private static View home(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home fragment");
    }

    /** J1: sections, the package carousel and the banner; J2: each banner page's link. */
    @Test
    public void homeShowsSectionsPackagesAndBannerLinks() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        text(home, "推荐课程");
        text(home, "最新课程");
        text(home, "高中数理冲刺包");
        ViewGroup banner = home.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        tap(bannerPage(pages, 0));
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        tap(bannerPage(pages, 1));
        assertEquals("31", started(a, LiveInfoActivity.class).getStringExtra("courseId"));
        tap(bannerPage(pages, 2));
        Intent web = started(a, WebActivity.class);
        assertEquals("http://www.melnoto.example/activity", web.getStringExtra("linkAddress"));
        assertEquals("开学活动", web.getStringExtra("title"));
    }

    private static View bannerPage(ViewPager pages, int position) {
        View[] page = new View[1];
        waitFor(() -> {
            for (int k = 0; k < pages.getChildCount(); k++) {
                if (Integer.valueOf(position).equals(pages.getChildAt(k).getTag())) page[0] = pages.getChildAt(k);
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** J1 error path: no server shows the no-network panel; tv_again loads the page. */
    @Test
    public void noNetworkPanelAndRetry() {
        System.setProperty("api.server", "http://127.0.0.1:1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(a);
        View panel = home.findViewById(R.id.rl_no_network);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("请检查您的网络", toast());
        TestServer.get();
        tap(home.findViewById(R.id.tv_again));
        waitFor(() -> panel.getVisibility() == View.GONE);
        text(home, "推荐课程");
    }

    /** J3: the quick entries switch tabs or open their screens; the top icons open search and cart. */
    @Test
    public void quickEntriesAndTopIcons() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        tap(home.findViewById(R.id.iv_search));
        started(a, SearchActivity.class);
        tap(home.findViewById(R.id.iv_cart));
        started(a, ShopCartActivity.class);
        tap(home.findViewById(R.id.tv_course));
        started(a, MicroCourseActivity.class);
        tap(home.findViewById(R.id.tv_teacher));
        started(a, TeacherActivity.class);
        tap(home.findViewById(R.id.tv_live));
        assertEquals(R.id.rb_live, a.mRgMain.getCheckedRadioButtonId());
        tap(home.findViewById(R.id.tv_xg_course));
        assertEquals(R.id.rb_course, a.mRgMain.getCheckedRadioButtonId());
    }

    /** J4: a logged-in user's last lesson shows as "continue learning" and opens its practice. */
    @Test
    public void continueLearningOpensLastLesson() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        text(home, "初中数学·几何基础");
        text(home, "1.1 全等三角形");
        tap(home.findViewById(R.id.ll_learn));
        Intent exam = started(a, ExamActivity.class);
        assertEquals("13", exam.getStringExtra("courseId"));
        assertEquals("模仿练习", exam.getStringExtra("kpointName"));
        tap(text(home, "我的学习"));
        assertEquals(R.id.rb_study, a.mRgMain.getCheckedRadioButtonId());
    }

    /** J5: a course of a section opens its detail; J6: a package and "all" open theirs. */
    @Test
    public void courseAndPackageRowsOpenDetails() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        click(text(home, "初中数学·几何基础"), R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        click(text(home, "小学初中衔接包"), R.id.item);
        assertEquals("22", started(a, PackageActivity.class).getStringExtra("courseId"));
        tap(text(home, "查看全部热门"));
        started(a, AllRecentHotActivity.class);
    }
}
