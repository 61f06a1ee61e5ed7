package com.melnoto.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.ui.adapter.CacheAdapter;

/**
 * A page of CacheActivity: the rows of CacheAdapter in the mode its subclass gives. Neither page
 * extends the other, so that each can be told apart by its type.
 */
abstract class CacheFragment extends BaseFragment {

    @BindView(R.id.lv_cache)
    ListView mLvCache;

    private final int mType;

    CacheFragment(int type) {
        mType = type;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_cache;
    }

    @Override
    protected void initView(View view) {
        mLvCache.setAdapter(new CacheAdapter(mType));
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {

    }
}
