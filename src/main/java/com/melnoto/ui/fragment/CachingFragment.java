package com.melnoto.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.ui.adapter.CacheAdapter;

/**
 * The "正在缓存" page of CacheActivity: the rows of CacheAdapter in its TYPE_CACHING mode.
 */
public class CachingFragment extends BaseFragment {

    @BindView(R.id.lv_cache)
    ListView mLvCache;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_cache;
    }

    @Override
    protected void initView(View view) {
        mLvCache.setAdapter(new CacheAdapter(CacheAdapter.TYPE_CACHING));
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {

    }
}
