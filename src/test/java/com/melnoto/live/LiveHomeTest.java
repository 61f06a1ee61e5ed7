/*
 * Drives the live tab of the main screen and the all-lives screen. Before each test, openLiveTab
 * selects the tab and waits until the live list has two rows; the tests then use the shared main
 * and live fields. Clicks are checked through the intent they start, read either with started,
 * which also names the target class, or with next. The refresh test switches the network off
 * around a pull-to-refresh and calls TestServer.get() in a finally block before pressing retry.
 */
package com.melnoto.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.activity.LookAtAllActivity;
import com.melnoto.live.fragment.LiveFragment;
import com.melnoto.live.fragment.LiveListFragment;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.ui.activity.MainActivity;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab of MainActivity and the list of all live courses. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {
    /**
     * Set again before each test; next() reads the activities this instance has started.
     */
    private MainActivity main;
    private View live;

    @Before
    public void openLiveTab() throws Exception {
        main = start(MainActivity.class);
        click(main, R.id.rb_live);
        // Later lookups go through the fragment's own view, so ids resolve inside the live tab's
        // tree.
        live = shown(main, LiveFragment.class).getView();
        // Waiting on the row count rather than on the adapter alone keeps tests from reading rows
        // before the data is bound. Row 0 carries the look_at_all link and row 1 the recommended
        // course.
        waitFor(() -> ((RecyclerView) live.findViewById(R.id.rv_live)).getAdapter().getItemCount() == 2);
    }

    private Intent next() {
        // Returns only the intent, for checks that assert extras but not the target class.
        return com.melnoto.core.Core.next(main).intent;
    }

    @Test
    public void showsBannersAndRecommendedAndOpensThem() throws Exception {
        RecyclerView list = live.findViewById(R.id.rv_live);
        RecyclerView strip = live.findViewById(R.id.rv_head);
        assertEquals("高中数学直播课", text(live, R.id.tv_title));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_isLive).getVisibility());
        // Once data has loaded, no progress dialog may still be showing; dialogs that were
        // dismissed pass the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("高中数学直播课", text(row(list, 1), R.id.tv_module_title));

        click(live, R.id.iv_live);
        // The play icon and list row 1 both open course 31, while the strip cell opens course 32
        // on LiveInfoActivity.
        assertEquals("31", next().getStringExtra("courseId"));
        click(row(strip, 0), R.id.fl_live);
        Intent cell = started(main, LiveInfoActivity.class);
        assertEquals("32", cell.getStringExtra("courseId"));
        click(row(list, 1), R.id.ll_course_item);
        assertEquals("31", next().getStringExtra("courseId"));

        click(live, R.id.iv_cart);
        started(main, ShopCartActivity.class);
        click(live, R.id.iv_search);
        started(main, SearchActivity.class);
        click(row(list, 0), R.id.look_at_all);
        started(main, LookAtAllActivity.class);
    }

    @Test
    public void refreshWithoutNetworkShowsRetryThatReloads() throws Exception {
        SwipeRefreshLayout srl = live.findViewById(R.id.srl_live);
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection reads it and fires onRefresh without a drag gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // With the network off, the reload fails, and the no-network panel must replace the list.
        offline();
        try {
            ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
            waitFor(() -> live.findViewById(R.id.rl_no_network).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, live.findViewById(R.id.rl_live_list).getVisibility());
        } finally {
            // Running in finally means this call happens even when an assertion above fails, so
            // the retry below and later tests do not start offline.
            TestServer.get();
        }
        // The retry reloads with the connection back, which shows the list again and hides the
        // panel.
        click(live, R.id.tv_again);
        waitFor(() -> live.findViewById(R.id.rl_live_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.rl_no_network).getVisibility());
    }

    @Test
    public void allLivesHaveOneTabPerSubject() throws Exception {
        LookAtAllActivity all = start(LookAtAllActivity.class);
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        // Tabs are added only after the subjects load, so the test waits for any tab before
        // checking the count of four and the first title.
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(4, tabs.getTabCount());
        assertEquals("高中数学", tabs.getTabAt(0).getText().toString());
        assertEquals("全部直播", text(all, R.id.tv_title_name));
        RecyclerView page = shown(all, LiveListFragment.class).getView().findViewById(R.id.rv_live);
        // The shown page loads its own list and ends with two courses.
        waitFor(() -> page.getAdapter().getItemCount() == 2);
        click(all, R.id.iv_back);
        assertTrue(all.isFinishing());
    }
}
