/*
 * Tests CacheActivity's two pager pages, cached and caching, and CacheSettingActivity, reached
 * from the title bar. Each page's list is reached through row(), which waits for the page's
 * fragment and its first laid-out row. Clicking a row's buttons only shows a toast naming the
 * view.
 */
package com.melnoto.core;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.ui.activity.CacheActivity;
import com.melnoto.ui.activity.CacheSettingActivity;
import com.melnoto.ui.fragment.CachedFragment;
import com.melnoto.ui.fragment.CachingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The offline cache list and its settings. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void cachedAndCachingPagesAndSettings() throws Exception {
        CacheActivity a = start(CacheActivity.class);
        assertEquals("缓存", text(a, R.id.tv_title_name));
        // The tab layout's first child holds one view per tab; tab 0 is labelled "已缓存".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_cache)).getChildAt(0);
        assertEquals("已缓存", ((TextView) tabs.getChildAt(0)).getText().toString());
        View cached = row(a, CachedFragment.class);
        // Cached rows show delete and keep pause invisible but still taking space. Caching rows
        // show cancel instead and hide delete.
        assertEquals(View.VISIBLE, cached.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.INVISIBLE, cached.findViewById(R.id.tv_paush).getVisibility());
        click(cached, R.id.tv_delete);
        assertEquals("tv_delete", toast());

        // Clicking the second tab must turn the pager to item 1.
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_cache)).getCurrentItem());
        View caching = row(a, CachingFragment.class);
        assertEquals(View.INVISIBLE, caching.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, caching.findViewById(R.id.tv_cancel).getVisibility());
        click(caching, R.id.tv_paush);
        assertEquals("tv_paush", toast());

        // The title bar's right view opens the cache settings. The switch starts off and turns on
        // with one click, and each back button finishes its own screen.
        click(a, R.id.tv_title_right);
        CacheSettingActivity s = start(started(a, CacheSettingActivity.class));
        assertEquals("缓存设置", text(s, R.id.tv_title_name));
        click(s, R.id.switch_cache);
        assertTrue(((Switch) s.findViewById(R.id.switch_cache)).isChecked());
        click(s, R.id.iv_back);
        assertTrue(s.isFinishing());
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    /** The first row of the page's list, once laid out (the list always holds 8 rows). */
    private static View row(CacheActivity a, Class<? extends Fragment> page) {
        // shown waits for the page's fragment to be visible, then waitFor waits until its list has
        // laid out a child. The adapter must hold 8 items, and the first child view is returned.
        ListView list = shown(a, page).getView().findViewById(R.id.lv_cache);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(8, list.getAdapter().getCount());
        return list.getChildAt(0);
    }
}
