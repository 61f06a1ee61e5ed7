package com.melnoto.ui.fragment;

import com.melnoto.ui.adapter.CacheAdapter;

/**
 * The "已缓存" page of CacheActivity: the rows of CacheAdapter in its TYPE_CACHED mode.
 */
public class CachedFragment extends CacheFragment {

    public CachedFragment() {
        super(CacheAdapter.TYPE_CACHED);
    }
}
