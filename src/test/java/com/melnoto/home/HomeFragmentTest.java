/*
 * Robolectric tests of MainActivity's home tab, which shows first when the activity starts and
 * loads its sections, package carousel and banner from the test server. The tests cover the banner
 * pages and the screens they start with their extras, and the no-network panel with its retry.
 * They also cover quick entries, which either start screens or check another radio button in
 * mRgMain, and the logged-in continue-learning row. Course and package rows and a comma-decimal
 * default locale are tested too. home returns the HomeFragment view on which every lookup runs.
 */
package com.melnoto.home;

import android.content.Intent;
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
import com.melnoto.live.fragment.LiveFragment;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.study_center.fragment.StudyCenterFragment;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;

/** Home tab: MainActivity opens on it and it loads from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {

    private static View home(MainActivity a) {
        return shown(a, HomeFragment.class).getView();
    }

    /** Sections, the package carousel and the banner; each banner page's link. */
    @Test
    public void homeShowsSectionsPackagesAndBannerLinks() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        text(home, "推荐课程");
        text(home, "最新课程");
        text(home, "高中数理冲刺包");
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner's second child holds its pages, and three are expected: one each for the
        // course, live and web links tested below.
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        click(bannerPage(banner, 0));
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        click(bannerPage(banner, 1));
        assertEquals("31", started(a, LiveInfoActivity.class).getStringExtra("courseId"));
        click(bannerPage(banner, 2));
        // A web banner page passes its link and its title to WebActivity as extras.
        Intent web = started(a, WebActivity.class);
        assertEquals("http://www.melnoto.example/activity", web.getStringExtra("linkAddress"));
        assertEquals("开学活动", web.getStringExtra("title"));
    }

    /** Error path: no server shows the no-network panel; tv_again loads the page. */
    @Test
    public void noNetworkPanelAndRetry() {
        // Offline is set before the activity is built, so the first home load fails.
        offline();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(a);
        View panel = home.findViewById(R.id.rl_no_network);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("请检查您的网络", toast());
        // The server is back before the retry, so tv_again's reload can fill the page and hide the
        // panel.
        TestServer.get();
        click(home, R.id.tv_again);
        waitFor(() -> panel.getVisibility() == View.GONE);
        text(home, "推荐课程");
    }

    /** The quick entries switch tabs or open their screens; the top icons open search and cart. */
    @Test
    public void quickEntriesAndTopIcons() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        click(home, R.id.iv_search);
        started(a, SearchActivity.class);
        click(home, R.id.iv_cart);
        started(a, ShopCartActivity.class);
        click(home, R.id.tv_course);
        started(a, MicroCourseActivity.class);
        click(home, R.id.tv_teacher);
        started(a, TeacherActivity.class);
        // The live and course entries start no screen; they switch MainActivity's bottom tab,
        // which shows in mRgMain's checked id.
        click(home, R.id.tv_live);
        assertEquals(R.id.rb_live, a.mRgMain.getCheckedRadioButtonId());
        click(home, R.id.tv_xg_course);
        assertEquals(R.id.rb_course, a.mRgMain.getCheckedRadioButtonId());
    }

    /** A logged-in user's last lesson shows as "continue learning" and opens its practice. */
    @Test
    public void continueLearningOpensLastLesson() throws Exception {
        // Logging in first gives the home page a last lesson for the continue-learning row.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        text(home, "初中数学·几何基础");
        text(home, "1.1 全等三角形");
        click(home, R.id.ll_learn);
        // ll_learn opens that lesson's practice: course "13" with kpointName "模仿练习".
        Intent exam = started(a, ExamActivity.class);
        assertEquals("13", exam.getStringExtra("courseId"));
        assertEquals("模仿练习", exam.getStringExtra("kpointName"));
        // The "我的学习" link switches the bottom bar to the study tab.
        beforeReplies(() -> click(home, "我的学习"), () -> laidOut(a, StudyCenterFragment.class));
        assertEquals(R.id.rb_study, a.mRgMain.getCheckedRadioButtonId());
    }

    /** A course of a section opens its detail; a package and "all" open theirs. */
    @Test
    public void courseAndPackageRowsOpenDetails() {
        MainActivity a = start(MainActivity.class);
        View home = home(a);
        click(text(home, "初中数学·几何基础"), R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        click(text(home, "小学初中衔接包"), R.id.item);
        assertEquals("22", started(a, PackageActivity.class).getStringExtra("courseId"));
        click(home, "查看全部热门");
        started(a, AllRecentHotActivity.class);
    }

    /** A device locale that writes decimals with a comma: the screens that size a picture 16:9 still open. */
    @Test
    public void commaDecimalLocaleOpensScreens() {
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma; the test passes if each screen below opens
        // without throwing.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity a = start(MainActivity.class);
            text(home(a), "推荐课程");
            click(a, R.id.rb_live);
            shown(a, LiveFragment.class);
            course("11");
            start(LiveInfoActivity.class, "courseId", "31");
            start(MicroCourseActivity.class);
            start(TeacherActivity.class);
        } finally {
            // The old default is restored in finally so later tests in the same JVM keep the
            // former locale.
            Locale.setDefault(before);
        }
    }
}
