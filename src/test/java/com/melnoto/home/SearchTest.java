package com.melnoto.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.melnoto.home.HomeTests.click;
import static com.melnoto.home.HomeTests.find;
import static com.melnoto.home.HomeTests.start;
import static com.melnoto.home.HomeTests.started;
import static com.melnoto.home.HomeTests.tap;
import static com.melnoto.home.HomeTests.text;
import static com.melnoto.home.HomeTests.toast;
import static com.melnoto.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search with filters and history (J21) and the add-to-cart/favourite popup of a result (J22). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    private static String first(RecyclerView list) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        return ((TextView) h.itemView.findViewById(R.id.tv_module_title)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** J21: typing searches; price, sales and grade filters reorder or narrow; history is kept. */
    @Test
    public void searchFiltersAndHistory() {
        SearchActivity a = start(SearchActivity.class);
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.recycler);
        ((EditText) a.findViewById(R.id.et_search)).setText("数学");
        text(root, "初中数学·几何基础");
        tap(a.findViewById(R.id.tv_price));
        waitFor(() -> "高中数学·函数精讲".equals(first(list)));
        tap(a.findViewById(R.id.tv_price));
        waitFor(() -> "初中数学直播课".equals(first(list)));
        tap(a.findViewById(R.id.tv_sales_volume));
        waitFor(() -> "高中数学·函数精讲".equals(first(list)));
        tap(a.findViewById(R.id.tv_grade));
        ListView grades = popup().getContentView().findViewById(R.id.l_grade);
        for (int k = 0; k < grades.getCount(); k++) {
            if ("初中数学".equals(((AllCourseListEntity.DataBean.SubjectMapBean.SubjectListBean) grades.getItemAtPosition(k)).getSubjectName())) {
                tap(grades.getAdapter().getView(k, null, grades));
            }
        }
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(find(list, "高中数学·函数精讲"));
        click(text(list, "初中数学·几何基础"), R.id.ll_course_item);
        assertEquals("13", started(a, CourseInfoActivity.class).getStringExtra("courseId"));

        tap(a.findViewById(R.id.iv_del));
        text(a.findViewById(R.id.tfl_history), "数学");
        tap(a.findViewById(R.id.tv_clear));
        assertNull(find(a.findViewById(R.id.tfl_history), "数学"));
        tap(text(a.findViewById(R.id.tfl_hot), "压轴题"));
        assertEquals("压轴题", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
    }

    /** J22: a result's arrow popup adds it to favourites and to the cart; a package opens its page. */
    @Test
    public void resultPopupFavouriteAndCart() throws Exception {
        TestServer.register();
        SearchActivity a = start(SearchActivity.class);
        ((EditText) a.findViewById(R.id.et_search)).setText("冲刺包");
        TextView row = text(a.getWindow().getDecorView(), "高中数理冲刺包");
        View item = row;
        while (item.getId() != R.id.ll_course_item) item = (View) item.getParent();
        tap(item.findViewById(R.id.arrow));
        View pop = popup().getContentView();
        TextView label = pop.findViewById(R.id.tv_collector);
        tap(pop.findViewById(R.id.rl_add_collector));
        waitFor(() -> "取消收藏".equals(label.getText().toString()));
        assertEquals("收藏成功", toast());
        tap(pop.findViewById(R.id.rl_add_cart));
        waitFor(() -> "已加入购物车".equals(toast()));
        tap(item);
        assertEquals("21", started(a, PackageActivity.class).getStringExtra("courseId"));
    }
}
