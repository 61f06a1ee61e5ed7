/*
 * Drives the search screen under Robolectric: it types a query, runs the search and waits for the
 * result view, then opens the grade and course filter pop-ups from the filter bar. It checks that
 * picking a row copies its label into the bar and closes the pop-up, and that tapping the empty
 * area also closes it. The rows helper checks that the expected pop-up type is the one showing,
 * then waits for its list to lay out before rows are read by index.
 */
package com.melnoto.core;

import android.view.View;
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

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search filter pop-ups over the server's subjects and course types. */
@RunWith(RobolectricTestRunner.class)
public class FilterPopTest {

    @Test
    public void gradeAndCourseFiltersPickAndDismiss() {
        SearchActivity a = start(SearchActivity.class);
        set(a, R.id.et_search, "数学");
        click(a, R.id.iv_search);
        // The filter bar is used only once the search has run and its result view is visible.
        waitFor(() -> a.findViewById(R.id.view_search).getVisibility() == View.VISIBLE);

        TextView grade = a.findViewById(R.id.tv_grade);
        click(grade);
        ListView rows = rows(FilterGradePop.class);
        TextView first = (TextView) rows.getChildAt(0);
        assertEquals("全部", first.getText().toString());
        // The first row and the second have different text colours, so these two asserts pin which
        // row is marked as current.
        assertEquals(0xFFF04848, first.getCurrentTextColor());
        TextView second = (TextView) rows.getChildAt(1);
        assertEquals(0xFF333333, second.getCurrentTextColor());
        click(second);
        assertEquals(second.getText().toString(), grade.getText().toString());
        assertFalse(popup().isShowing());
        click(grade);
        assertTrue(popup().isShowing());
        // Tapping fl_empty inside the pop-up's own content closes it, just as picking a row does.
        click(popup().getContentView(), R.id.fl_empty);
        assertFalse(popup().isShowing());

        click(a, R.id.tv_course);
        rows = rows(FilterCoursePop.class);
        // The course pop-up's list is found under the same l_grade id that rows() uses for the
        // grade pop-up.
        assertEquals("直播", ((TextView) rows.getChildAt(2)).getText().toString());
        click(rows.getChildAt(2));
        assertEquals("直播", text(a, R.id.tv_course));
        assertFalse(popup().isShowing());
    }

    /** The shown pop-up's list, once laid out. */
    private static ListView rows(Class<? extends PopupWindow> type) {
        assertTrue(type.isInstance(popup()) && popup().isShowing());
        ListView rows = popup().getContentView().findViewById(R.id.l_grade);
        // getChildAt returns null for a row not yet laid out, and the course check reads index 2,
        // so this waits for at least three rows.
        waitFor(() -> rows.getChildCount() > 2);
        return rows;
    }
}
