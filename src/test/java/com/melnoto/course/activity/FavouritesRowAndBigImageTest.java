package com.melnoto.course.activity;

import android.view.View;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.CollectionActivity;
import com.melnoto.network.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourites row with its pop-up and the big image. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesRowAndBigImageTest {

    /** A favourite course row opens the course; its pop-up shows and toggles the favourite and adds to cart. */
    @Test
    public void favouriteRowAndItsPopup() throws Exception {
        TestServer.register();
        ApiUtils.getPost().courseFavorites(11).execute();
        CollectionActivity a = start(CollectionActivity.class);
        View root = root(a);
        click(text(root, "高中数学·函数精讲"), R.id.ll_course_item);
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));

        inRow(text(root, "高中数学·函数精讲"), R.id.arrow).performClick();
        View pop = popup().getContentView();
        text(pop, "取消收藏");
        pop.findViewById(R.id.rl_add_collector).performClick();
        text(pop, "添加到收藏");
        assertEquals("已取消收藏", toast());
        pop.findViewById(R.id.rl_add_cart).performClick();
        waitToast("已加入购物车");
    }

    /** The big image fills the screen, with no title, and shows the server's picture. */
    @Test
    public void bigImageFillsTheScreen() {
        String url = "http://photo.courses.example/images/course/11.png";
        BigImageActivity a = start(BigImageActivity.class, "image", url);
        assertTrue(a.findViewById(R.id.iv_big) instanceof PhotoView);
        showsPicture(a.findViewById(R.id.iv_big), url);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
