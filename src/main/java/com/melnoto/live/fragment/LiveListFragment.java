/*
 * Loads the live list through LookAtAllActivityPresenter and shows its courses in a list.
 * setUpView starts the request, and the presenter answers through getLiveListSuccess or
 * getLiveListFailure. The presenter can read filters from the five getters, each of which returns
 * null here.
 */
package com.melnoto.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.live.adapter.LiveListAdapter;
import com.melnoto.live.entity.LiveListEntity;
import com.melnoto.live.mvp.contract.LookAtAllActivityContract;
import com.melnoto.live.mvp.presenter.LookAtAllActivityPresenter;

/**
 * One page of LookAtAllActivity: the live courses of the live list, in the rows of the live home.
 * It asks with the same (empty) filters as its activity.
 */
public class LiveListFragment extends BaseMvpFragment<LookAtAllActivityContract.View, LookAtAllActivityPresenter> implements LookAtAllActivityContract.View {

    @BindView(R.id.rv_live)
    RecyclerView mRvLive;

    private LiveListAdapter mAdapter;

    @Override
    protected LookAtAllActivityPresenter createPresenter() {
        return new LookAtAllActivityPresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initView(View view) {
        mRvLive.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with null data; getLiveListSuccess replaces it with the reply's course list.
        mAdapter = new LiveListAdapter(R.layout.item_course, null);
        mRvLive.setAdapter(mAdapter);
    }

    @Override
    protected void setUpView() {
        mPresenter.getLiveList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void getLiveListSuccess(LiveListEntity liveListEntity) {
        // Needs mAdapter from initView; the rows are LiveIndexEntity's course beans, as
        // LiveListEntity declares the list.
        mAdapter.setNewData(liveListEntity.getData().getCourseList());
    }

    @Override
    public void getLiveListFailure(String err) {
        // Shows the error text as a toast; the list keeps whatever it held before.
        toast(err);
    }

    @Override
    public String getCourseName() {
        return null;
    }

    @Override
    public String getSubjectId() {
        return null;
    }

    @Override
    public String getLiveState() {
        return null;
    }

    @Override
    public String getCurrentPage() {
        return null;
    }

    @Override
    public String getPageSize() {
        return null;
    }
}
