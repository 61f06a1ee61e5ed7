package com.melnoto.core;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.widget.FilterCoursePop;
import com.melnoto.widget.FilterGradePop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnoto.core.Core.click;
import static com.melnoto.core.Core.start;
import static com.melnoto.core.Core.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the search filter pop-ups over the server's subjects and course types. */
@RunWith(RobolectricTestRunner.class)
public class FilterPopTest {

    @Test
    public void gradeAndCourseFiltersPickAndDismiss() {
        SearchActivity a = start(SearchActivity.class);
        ((EditText) a.findViewById(R.id.et_search)).setText("数学");
        click(a.findViewById(R.id.iv_search));
        waitFor(() -> a.findViewById(R.id.view_search).getVisibility() == View.VISIBLE);

        TextView grade = a.findViewById(R.id.tv_grade);
        click(grade);
        ListView rows = rows(FilterGradePop.class);
        TextView first = (TextView) rows.getChildAt(0);
        assertEquals("全部", first.getText().toString());
        assertEquals(0xFFF04848, first.getCurrentTextColor());
        TextView second = (TextView) rows.getChildAt(1);
        assertEquals(0xFF333333, second.getCurrentTextColor());
        click(second);
        assertEquals(second.getText().toString(), grade.getText().toString());
        assertFalse(popup().isShowing());
        click(grade);
        assertTrue(popup().isShowing());
        click(popup().getContentView().findViewById(R.id.fl_empty));
        assertFalse(popup().isShowing());

        click(a.findViewById(R.id.tv_course));
        rows = rows(FilterCoursePop.class);
        assertEquals("直播", ((TextView) rows.getChildAt(2)).getText().toString());
        click(rows.getChildAt(2));
        assertEquals("直播", ((TextView) a.findViewById(R.id.tv_course)).getText().toString());
        assertFalse(popup().isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The shown pop-up's list, once laid out. */
    private static ListView rows(Class<? extends PopupWindow> type) {
        assertTrue(type.isInstance(popup()) && popup().isShowing());
        ListView rows = popup().getContentView().findViewById(R.id.l_grade);
        waitFor(() -> rows.getChildCount() > 2);
        return rows;
    }
}
