/*
 * Shows one type of micro course as a vertical list with pull-to-refresh. The type comes from the
 * arguments. The first load and each refresh both ask the presenter for page 1 with 20 items,
 * after a 1.5-second delay. A success replaces the whole list, a failure shows a toast, and either
 * one stops the spinner.
 */
package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.home.adapter.MicroCourseAdapter;
import com.melnoto.home.entity.AllMicroCourseEntity;
import com.melnoto.home.mvp.contract.AllMicroCourseContract;
import com.melnoto.home.mvp.presenter.AllMicroCoursePresenter;

/**
 * Suppressed because this fragment takes its type through a constructor. The type is kept in the
 * arguments, so a fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class MicroCourseFragment extends BaseMvpFragment<AllMicroCourseContract.View, AllMicroCoursePresenter> implements AllMicroCourseContract.View {

    @BindView(R.id.rv_course)
    RecyclerView mRvCourse;
    /**
     * Course type passed to queryAllMicro; initView resets it from the arguments.
     */
    String type;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    private MicroCourseAdapter mAdapter;

    /**
     * Used when the system recreates the fragment; a fragment built this way needs a "type"
     * argument before initView runs, since initView reads it from getArguments().
     */
    public MicroCourseFragment() {
    }

    public MicroCourseFragment(String type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_micro_course;
    }

    @Override
    protected void initView(View view) {
        // Reading from the arguments rather than keeping the constructor value covers recreation
        // through the empty constructor.
        type = getArguments().getString("type");
        mRvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MicroCourseAdapter(R.layout.item_course, null);
        mRvCourse.setAdapter(mAdapter);
    }

    @Override
    protected void setUpView() {
        //设定下拉刷新颜色
        mSrl.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner starts at once but the request goes out 1.5 seconds later; a refresh uses
        // the same delay.
        mSrl.setRefreshing(true);
        mSrl.postDelayed(() -> {
            mPresenter.queryAllMicro(type, "1", "20");
        }, 1500);

        //当进行下拉刷新的时候
        mSrl.setOnRefreshListener(() -> {
            mSrl.postDelayed(() -> {
                mPresenter.queryAllMicro(type, "1", "20");
            }, 1500);
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected AllMicroCoursePresenter createPresenter() {
        return new AllMicroCoursePresenter();
    }

    @Override
    public void queryAllMicroSuccess(AllMicroCourseEntity allMicroCourseEntity) {
        closeSWF();
        // Every request asks for page 1, so the result replaces the list instead of being appended
        // to it.
        mAdapter.setNewData(allMicroCourseEntity.getData().getDataList());
    }

    @Override
    public void queryAllMicroFailure(String err) {
        closeSWF();
        toast(err);
    }


    /**
     * 结束刷新
     */
    private void closeSWF() {
        // Stops the spinner through the layout's message queue, after any earlier posted work.
        mSrl.post(() -> {
            mSrl.setRefreshing(false);
        });
    }

}
