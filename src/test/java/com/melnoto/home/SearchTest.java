package com.melnoto.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.home.entity.AllCourseListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Search with filters and history and the add-to-cart/favourite popup of a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    /** The title in the first row, or null while the list has none laid out. */
    private static String first(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : text(row.itemView, R.id.tv_module_title);
    }

    /** Typing searches; price, sales and grade filters reorder or narrow; history is kept. */
    @Test
    public void searchFiltersAndHistory() {
        SearchActivity a = start(SearchActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler);
        set(a, R.id.et_search, "数学");
        text(root(a), "初中数学·几何基础");
        click(a, R.id.tv_price);
        waitFor(() -> "高中数学·函数精讲".equals(first(list)));
        click(a, R.id.tv_price);
        waitFor(() -> "初中数学直播课".equals(first(list)));
        click(a, R.id.tv_sales_volume);
        waitFor(() -> "高中数学·函数精讲".equals(first(list)));
        click(a, R.id.tv_grade);
        ListView grades = popup().getContentView().findViewById(R.id.l_grade);
        for (int k = 0; k < grades.getCount(); k++) {
            if ("初中数学".equals(((AllCourseListEntity.DataBean.SubjectMapBean.SubjectListBean) grades.getItemAtPosition(k)).getSubjectName())) {
                click(grades.getAdapter().getView(k, null, grades));
            }
        }
        // The rows are laid out a frame after the adapter has the two courses.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
        assertNull(find(list, "高中数学·函数精讲"));
        click(text(list, "初中数学·几何基础"), R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));

        click(a, R.id.iv_del);
        text(a.findViewById(R.id.tfl_history), "数学");
        click(a, R.id.tv_clear);
        assertNull(find(a.findViewById(R.id.tfl_history), "数学"));
        click(a.findViewById(R.id.tfl_hot), "压轴题");
        assertEquals("压轴题", text(a, R.id.et_search));
    }

    /** A result's arrow popup adds it to favourites and to the cart; a package opens its page. */
    @Test
    public void resultPopupFavouriteAndCart() throws Exception {
        TestServer.register();
        SearchActivity a = start(SearchActivity.class);
        set(a, R.id.et_search, "冲刺包");
        View item = inRow(text(root(a), "高中数理冲刺包"), R.id.ll_course_item);
        click(item, R.id.arrow);
        View pop = popup().getContentView();
        TextView label = pop.findViewById(R.id.tv_collector);
        click(pop, R.id.rl_add_collector);
        waitFor(() -> "取消收藏".equals(label.getText().toString()));
        assertEquals("收藏成功", toast());
        click(pop, R.id.rl_add_cart);
        waitToast("已加入购物车");
        click(item);
        assertEquals("21", started(a, PackageActivity.class).getStringExtra("courseId"));
    }
}
