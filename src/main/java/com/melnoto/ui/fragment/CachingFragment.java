package com.melnoto.ui.fragment;

import com.melnoto.ui.adapter.CacheAdapter;

/**
 * The "正在缓存" page of CacheActivity: the rows of CacheAdapter in its TYPE_CACHING mode.
 */
public class CachingFragment extends CacheFragment {

    public CachingFragment() {
        super(CacheAdapter.TYPE_CACHING);
    }
}
