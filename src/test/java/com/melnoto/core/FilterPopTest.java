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
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> a.findViewById(R.id.view_search).getVisibility() == View.VISIBLE);

        TextView grade = a.findViewById(R.id.tv_grade);
        grade.performClick();
        ListView rows = rows(FilterGradePop.class);
        TextView first = (TextView) rows.getChildAt(0);
        assertEquals("全部", first.getText().toString());
        assertEquals(0xFFF04848, first.getCurrentTextColor());
        TextView second = (TextView) rows.getChildAt(1);
        assertEquals(0xFF333333, second.getCurrentTextColor());
        second.performClick();
        assertEquals(second.getText().toString(), grade.getText().toString());
        assertFalse(popup().isShowing());
        grade.performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.fl_empty).performClick();
        assertFalse(popup().isShowing());

        a.findViewById(R.id.tv_course).performClick();
        rows = rows(FilterCoursePop.class);
        assertEquals("直播", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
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
