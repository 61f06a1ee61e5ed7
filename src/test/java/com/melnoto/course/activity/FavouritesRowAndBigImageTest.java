package com.melnoto.course.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.melnoto.R;
import com.melnoto.mine.activity.CollectionActivity;
import com.melnoto.network.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnoto.course.activity.CourseTests.newUser;
import static com.melnoto.course.activity.CourseTests.started;
import static com.melnoto.course.activity.CourseTests.tap;
import static com.melnoto.course.activity.CourseTests.text;
import static com.melnoto.course.activity.CourseTests.toast;
import static com.melnoto.course.activity.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites row with its pop-up (J23) and the big image (J24). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesRowAndBigImageTest {

    /** J23: a favourite course row opens the course; its pop-up shows and toggles the favourite and adds to cart. */
    @Test
    public void favouriteRowAndItsPopup() throws Exception {
        newUser();
        ApiUtils.getPost().courseFavorites(11).execute();
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        tap(root, "高中数学·函数精讲", R.id.ll_course_item);
        assertEquals("11", started(a, CourseInfoActivity.class, -1).getStringExtra("courseId"));

        View row = text(root, "高中数学·函数精讲");
        while (row.getId() != R.id.ll_course_item) row = (View) row.getParent();
        row.findViewById(R.id.arrow).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        text(pop, "取消收藏");
        pop.findViewById(R.id.rl_add_collector).performClick();
        text(pop, "添加到收藏");
        assertEquals("已取消收藏", toast());
        pop.findViewById(R.id.rl_add_cart).performClick();
        waitFor(() -> "已加入购物车".equals(toast()));
    }

    /** J24: the big image fills the screen, with no title. */
    @Test
    public void bigImageFillsTheScreen() {
        Intent intent = new Intent().putExtra("image", "http://photo.courses.example/images/course/11.png");
        BigImageActivity a = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        assertTrue(a.findViewById(R.id.iv_big) instanceof PhotoView);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
