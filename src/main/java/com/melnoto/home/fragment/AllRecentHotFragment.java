/*
 * Shows a list of recent hot courses in a vertical RecyclerView. The adapter starts with no data,
 * and the list is filled later by whoever calls setData.
 */
package com.melnoto.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.home.adapter.AllRecentHotRecyclerAdapter;
import com.melnoto.home.entity.AllRecentHotEntity;

import java.util.List;

public class AllRecentHotFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private AllRecentHotRecyclerAdapter mAdapter;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_all_recent_hot;
    }

    @Override
    protected void initView(View view) {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A null list starts the adapter empty.
        mAdapter = new AllRecentHotRecyclerAdapter(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Must be called only after initView has created mAdapter. setNewData replaces the whole list
     * rather than appending to it.
     */
    public void setData(List<AllRecentHotEntity.DataBean.CourseListBean> courseList) {
        mAdapter.setNewData(courseList);
    }
}
