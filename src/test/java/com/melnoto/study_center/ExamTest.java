package com.melnoto.study_center;

import android.app.Dialog;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.activity.VideoActivity;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Scanner;

import static com.melnoto.core.Core.click;
import static com.melnoto.core.Core.dialog;
import static com.melnoto.core.Core.idle;
import static com.melnoto.core.Core.start;
import static com.melnoto.core.Core.started;
import static com.melnoto.core.Core.text;
import static com.melnoto.core.Core.toast;
import static com.melnoto.core.Core.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A practice paper of course 13, opened as the lesson lists open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ExamTest {

    /** A new user each time: the lesson studied last is this test's own (papers and lessons need no purchase here). */
    @Before
    public void setUp() throws Exception {
        TestServer.register();
    }

    /** Opens paper 2 of lesson 3111 (模仿练习 of section 1.1) as VideoScheduleAdapter3 does. */
    static ExamActivity open() {
        ExamActivity a = start(ExamActivity.class, "courseId", "13", "kpointId", "3111", "videoUrl", "2",
                "kpointName", "模仿练习", "courseName", "初中数学·几何基础", "hlKpointName", "1.1 全等三角形");
        waitFor(() -> ((ViewPager) a.findViewById(R.id.view_pager)).getChildCount() > 0);
        return a;
    }

    /** The WebView of question page n (null while a new paper's pages are not laid out yet). */
    static WebView page(ExamActivity a, int n) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        View root = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(n).getView();
        return root == null ? null : root.findViewById(R.id.web);
    }

    /** The page that question n loaded last. */
    static String url(ExamActivity a, int n) {
        WebView web = page(a, n);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Finishes loading the template and hands its HTML back as the page's script does; returns the filled page. */
    static String render(ExamActivity a, WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        web.getWebViewClient().onPageFinished(view, url);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource("));
        InputStream in = a.getAssets().open(url.substring("file:///android_asset/".length()));
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        Object js = web.getJavascriptInterface("local_obj");
        Method show = js.getClass().getMethod("showSource", String.class);
        show.setAccessible(true);
        show.invoke(js, "<head>" + html.substring(html.indexOf("<html>") + 6, html.indexOf("</html>")) + "</head>");
        idle(20);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void paperShowsQuestionsAnswerAndNumbers() throws Exception {
        ExamActivity a = open();
        assertEquals("1/2", text(a, R.id.tv_number));
        assertEquals("1.1 全等三角形", text(a, R.id.tv_exam));
        // The 模仿练习 lesson picks the plain choice template, filled with the question, options and answer.
        assertEquals("file:///android_asset/option.html", url(a, 0));
        String html = render(a, page(a, 0));
        assertTrue(html, html.contains("三角形内角和是多少度") && html.contains("D .") && html.contains("答案：<span>B</span>"));
        assertTrue(html.contains("class=\"video_iframe\""));
        // The answer button waits for the page, then calls the page's showAnswer.
        assertFalse(a.findViewById(R.id.tv_answer).isEnabled());
        idle(2000);
        assertTrue(a.findViewById(R.id.tv_answer).isEnabled());
        click(a, R.id.tv_answer);
        assertEquals("javascript:showAnswer()", url(a, 0));
        assertTrue(a.findViewById(R.id.tv_answer).isSelected());
        // The number grid jumps to a question and closes.
        click(a, R.id.tv_number);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_number).getVisibility());
        GridView grid = a.findViewById(R.id.gv_number);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", text(a, R.id.tv_number));
        assertEquals(View.GONE, a.findViewById(R.id.ll_number).getVisibility());
        assertEquals("file:///android_asset/completion.html", url(a, 1));
        assertTrue(render(a, page(a, 1)).contains("答案：<span>2</span>"));
    }

    /** The lesson list of section n in the chapter panel, opened by a tap when it is collapsed. */
    static RecyclerView lessons(ExamActivity a, int n) {
        RecyclerView chapters = a.findViewById(R.id.recycler);
        waitFor(() -> chapters.getChildCount() == 1);
        RecyclerView sections = chapters.getChildAt(0).findViewById(R.id.recycler);
        waitFor(() -> sections.getChildCount() == 2);
        View section = sections.getChildAt(n);
        RecyclerView lessons = section.findViewById(R.id.recycler);
        if (lessons.getVisibility() != View.VISIBLE) section.findViewById(R.id.ll_level_two).performClick();
        waitFor(() -> lessons.getChildCount() == 4);
        return lessons;
    }

    @Test
    public void chapterPanelOpensPaperOrVideo() throws Exception {
        ExamActivity a = open();
        idle(2000);
        click(a, R.id.tv_course);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_schedule).getVisibility());
        // A paper lesson of another section loads here.
        lessons(a, 1).getChildAt(2).findViewById(R.id.tv_level_three).performClick();
        idle(20);
        assertEquals(View.GONE, a.findViewById(R.id.rl_schedule).getVisibility());
        assertEquals("教师指导", text(a, R.id.tv_title_course_name));
        assertEquals("1.2 相似三角形", text(a, R.id.tv_exam));
        assertEquals(View.GONE, a.findViewById(R.id.tv_answer).getVisibility());
        waitFor(() -> "file:///android_asset/option_teacher.html".equals(url(a, 0)));
        // The 课程讲解 lesson opens the player and closes the paper (once the panel has the list refreshed after the paper).
        waitFor(() -> studiedLast(a, "1.2 相似三角形", "教师指导"));
        idle(5000);
        click(a, R.id.tv_course);
        lessons(a, 1).getChildAt(0).findViewById(R.id.tv_level_three).performClick();
        assertEquals("1.2 相似三角形", started(a, VideoActivity.class).getStringExtra("title"));
        assertTrue(a.isFinishing());
    }

    /**
     * Whether the list that 下一步 walks (refreshed after each paper loads) has the lesson of this section as the one
     * studied last, so that a tap acts from it.
     */
    @SuppressWarnings("unchecked")
    static boolean studiedLast(ExamActivity a, String section, String lesson) {
        List<CourseKpointEntity.DataBean.KpointListBeanXX> chapters;
        try {
            Field f = ExamActivity.class.getDeclaredField("mKpointList1");
            f.setAccessible(true);
            chapters = (List<CourseKpointEntity.DataBean.KpointListBeanXX>) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; chapters != null && i < chapters.size(); i++) {
            for (CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX s : chapters.get(i).getKpointList()) {
                for (CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean k : s.getKpointList()) {
                    if (k.getIsStudy() == 2) return section.equals(s.getName()) && lesson.equals(k.getName());
                }
            }
        }
        return false;
    }

    /** Taps 下一步 once the shown lesson is the one its list has as studied last. */
    static void next(ExamActivity a) {
        String section = text(a, R.id.tv_exam), lesson = text(a, R.id.tv_title_course_name);
        waitFor(() -> studiedLast(a, section, lesson));
        click(a, R.id.tv_next);
    }

    @Test
    public void nextStepWalksTheSectionThenOpensTheNextVideo() throws Exception {
        ExamActivity a = open();
        next(a);
        assertEquals("教师指导", text(a, R.id.tv_title_course_name));
        waitFor(() -> "file:///android_asset/option_teacher.html".equals(url(a, 0)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_answer).getVisibility());
        next(a);
        assertEquals("强化训练", text(a, R.id.tv_title_course_name));
        waitFor(() -> "file:///android_asset/option_strengthen.html".equals(url(a, 0)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_answer).getVisibility());
        // After 强化训练 comes the video of the next section.
        next(a);
        assertEquals("1.2 相似三角形", started(a, VideoActivity.class).getStringExtra("title"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void endPracticeAsksThenCloses() {
        ExamActivity a = open();
        click(a, R.id.tv_end);
        Dialog d = dialog();
        assertEquals("确定结束练习吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing() || a.isFinishing());
        click(a, R.id.tv_end);
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
        // Opened from a live lesson there is neither end bar nor chapter panel.
        ExamActivity live = start(ExamActivity.class, "courseId", "31", "kpointId", "3101", "videoUrl", "1",
                "kpointName", "试题练习", "isLive", "isLive");
        assertEquals(View.GONE, live.findViewById(R.id.ll_end).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tv_course).getVisibility());
    }

    @Test
    public void missingPaperAndExpiredLogin() throws Exception {
        ExamActivity a = start(ExamActivity.class, "courseId", "13", "kpointId", "3111", "videoUrl", "99",
                "kpointName", "模仿练习", "courseName", "初中数学·几何基础", "hlKpointName", "1.1 全等三角形");
        waitFor(() -> "试卷不存在".equals(toast()));
        // With no paper there is no lesson list yet: 下一步 does nothing.
        click(a, R.id.tv_next);
        assertFalse(a.isFinishing());
        UserInfoPrefrenceManager.getInstance().setHeadToken("expired");
        ExamActivity b = start(ExamActivity.class, "courseId", "13", "kpointId", "3111", "videoUrl", "2",
                "kpointName", "模仿练习", "courseName", "初中数学·几何基础", "hlKpointName", "1.1 全等三角形");
        waitFor(b::isFinishing);
        started(b, LoginActivity.class);
        assertFalse(UserInfoPrefrenceManager.getInstance().isLogin());
    }
}
