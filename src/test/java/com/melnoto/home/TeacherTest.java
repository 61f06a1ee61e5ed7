package com.melnoto.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.TeacherActivity;
import com.melnoto.home.activity.TeacherCourseListActivity;
import com.melnoto.home.activity.TeacherIntroduceActivity;
import com.melnoto.home.activity.TeacherListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;

/** Teachers: home, list, courses and a teacher's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeacherTest {

    private static void item(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Banner, teacher rows and recommended courses open their pages; "all" links open lists. */
    @Test
    public void teacherHome() {
        TeacherActivity a = start(TeacherActivity.class);
        View row = text(root(a), "高中数学·函数精讲");
        item((ListView) a.findViewById(R.id.lv_teacher_list), 1);
        assertEquals("2", started(a, TeacherIntroduceActivity.class).getStringExtra("teacherId"));
        click(bannerPage(a.findViewById(R.id.banner), 0));
        assertEquals("1", started(a, TeacherIntroduceActivity.class).getStringExtra("teacherId"));
        click(row, R.id.ll_course_item);
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        click(a, R.id.tv_all_teacher);
        started(a, TeacherListActivity.class);
        click(a, R.id.tv_all_course);
        started(a, TeacherCourseListActivity.class);
    }

    /** All teachers; a row opens the teacher. */
    @Test
    public void teacherList() {
        TeacherListActivity a = start(TeacherListActivity.class);
        item((ListView) a.findViewById(R.id.lv_teacher_list), 0);
        assertEquals("1", started(a, TeacherIntroduceActivity.class).getStringExtra("teacherId"));
    }

    /** Subject tabs over the teachers' courses. */
    @Test
    public void teacherCourses() {
        TeacherCourseListActivity a = start(TeacherCourseListActivity.class);
        text(root(a), "全部");
        text(root(a), "小学数学");
        text(root(a), "高中数学·函数精讲");
        assertEquals("加载成功", toast());
        // Rebuilt by the system (rotation): the restored page keeps its list.
        TeacherCourseListActivity b = recreate(a);
        restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_grade), 0, "高中数学·函数精讲");
    }

    /** A teacher's page: profile, career tab and course tab, whose rows open the course. */
    @Test
    public void teacherPage() {
        TeacherIntroduceActivity a = start(TeacherIntroduceActivity.class, "teacherId", "1");
        text(root(a), "王老师");
        text(root(a), "北京师范大学硕士");
        TextView career = a.findViewById(R.id.tv_introduce);
        waitFor(() -> career.getText().toString().trim().equals("十年高中数学教学经验。"));
        click(root(a), "课程");
        click(text(root(a), "初中数学·几何基础"), R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        // Rebuilt by the system (rotation): the restored course tab lists this teacher's courses.
        TeacherIntroduceActivity b = recreate(a);
        restoredPage(b.getSupportFragmentManager(), b.findViewById(R.id.vp_grade), 1, "初中数学·几何基础");
    }
}
