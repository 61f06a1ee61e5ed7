package com.melnoto.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.SplashActivity;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.fragment.CourseFragment;
import com.melnoto.home.activity.WebActivity;
import com.melnoto.home.fragment.HomeFragment;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.fragment.LiveFragment;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.fragment.MineFragment;
import com.melnoto.study_center.fragment.StudyCenterFragment;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash tap, the version check, the splash link, the tab hub and back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MainActivityTest {

    /** Tap: the server's splash entry leads through MainActivity to its course. */
    @Test
    public void splashTapOpensItsLinkAfterTheVersionCheck() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // Taps until the entry has arrived, with the clock stopped so that the 3 s timer cannot open MainActivity first.
        waitForNow(() -> {
            splash.findViewById(R.id.iv_splash).performClick();
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent main = started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("1", main.getStringExtra("linkType"));
        assertEquals("函数精讲", main.getStringExtra("title"));
        MainActivity a = start(main);
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));

        MainActivity live = start(MainActivity.class, "linkType", "1", "sellType", "LIVE", "linkAddress", "31");
        assertEquals("31", started(live, LiveInfoActivity.class).getStringExtra("courseId"));
        MainActivity web = start(MainActivity.class, "linkType", "2", "linkAddress", "http://www.melnoto.example/a", "title", "活动");
        Intent page = started(web, WebActivity.class);
        assertEquals("http://www.melnoto.example/a", page.getStringExtra("linkAddress"));
        assertEquals("活动", page.getStringExtra("title"));
    }

    /** Another installed version asks to update; 确定 opens the download, 取消 follows the link. */
    @Test
    public void otherVersionAsksToUpdate() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "0.9.0";
        MainActivity a = start(MainActivity.class);
        AlertDialog dialog = dialog();
        assertEquals("当前有新版本是否更新?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent download = next(a).intent;
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.melnoto.example/app.apk", download.getDataString());
        assertFalse(a.isFinishing());

        MainActivity b = start(MainActivity.class, "linkType", "1", "sellType", "COURSE", "linkAddress", "12");
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("12", started(b, CourseInfoActivity.class).getStringExtra("courseId"));
    }

    private static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(d).isCancelable());
        return (AlertDialog) d;
    }

    /** Error path: no server answers, so a toast tells of the lost network and no link is followed. */
    @Test
    public void versionCheckWithoutServerToasts() {
        offline();
        Intent intent = new Intent().putExtra("linkType", "1").putExtra("sellType", "COURSE").putExtra("linkAddress", "11");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.showedToast("网络断开,请打开网络!"));
        assertNull(shadowOf(a).getNextStartedActivity());
        TestServer.get();
    }

    /** Home first; each tab shows its fragment; the study tab asks for a login; the extras pick the tab. */
    @Test
    public void tabsAndTheStudyGate() throws Exception {
        MainActivity a = start(MainActivity.class);
        assertEquals(R.id.rb_home, a.mRgMain.getCheckedRadioButtonId());
        shown(a, HomeFragment.class);
        click(a, R.id.rb_course);
        shown(a, CourseFragment.class);
        click(a, R.id.rb_live);
        shown(a, LiveFragment.class);
        beforeReplies(() -> click(a, R.id.rb_my), () -> laidOut(a, MineFragment.class));
        click(a, R.id.rb_study);
        started(a, LoginActivity.class);
        assertEquals(R.id.rb_my, a.mRgMain.getCheckedRadioButtonId());
        shown(a, MineFragment.class);

        MainActivity logout = start(MainActivity.class, "isLogout", "isLogout");
        assertEquals(R.id.rb_my, logout.mRgMain.getCheckedRadioButtonId());
        shown(logout, MineFragment.class);
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        // Offline: the study tab asks its pages to refresh before they exist, and here (unlike on a
        // device) a reply could come first (see StudyCenterTest).
        offline();
        MainActivity paid = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isPay", "isPay")).setup().get();
        assertEquals(R.id.rb_study, paid.mRgMain.getCheckedRadioButtonId());
        shown(paid, StudyCenterFragment.class);
    }

    /** Rebuilt by the system (a restart) after the home, course and study tabs were shown: their restored pages keep their lists. */
    @Test
    public void tabsAreRestored() throws Exception {
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        MainActivity a = start(MainActivity.class);
        text(shown(a, HomeFragment.class).getView(), "高中数理冲刺包");
        click(a, R.id.rb_course);
        text(shown(a, CourseFragment.class).getView(), "高中数学·函数精讲");
        beforeReplies(() -> click(a, R.id.rb_study), () -> laidOut(a, StudyCenterFragment.class));
        List<Fragment> restored = recreate(a).getSupportFragmentManager().getFragments();
        // The restored tabs stay hidden, so their lists are not laid out: their adapters are read.
        Fragment home = restored.stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        Fragment hot = pageFragment(home.getChildFragmentManager(), R.id.vp_recent_hot, 0);
        assertEquals(2, ((RecyclerView) hot.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
        Fragment course = restored.stream().filter(f -> f instanceof CourseFragment).findFirst().get();
        Fragment grade = restoredPage(course.getChildFragmentManager(), course.getView().findViewById(R.id.vp_grade), 0, "高中数学");
        Fragment list = pageFragment(grade.getChildFragmentManager(), R.id.vp_detail, 0);
        assertEquals(4, ((RecyclerView) list.getView().findViewById(R.id.rv_course)).getAdapter().getItemCount());
    }

    /** The first back only warns; a second within 1.5 s leaves; after 1.5 s it warns again. */
    @Test
    public void backTwiceToLeave() throws Exception {
        MainActivity a = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", toast());
        Thread.sleep(1700);
        ShadowToast.reset();
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        assertEquals("再按一次退出应用", toast());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }
}
