/*
 * Lists the lessons of the micro course shown by the host MicroCourseInfoActivity, taking the
 * lesson list and course name straight from that activity's fields. The isBuy flag travels in the
 * arguments and goes to both the adapter and the click rule. Tapping a child view of a row asks
 * the activity to play that lesson's video when isBuy is 0 and the lesson has a video URL.
 */
package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.home.activity.MicroCourseInfoActivity;
import com.melnoto.home.adapter.MicroScheduleAdapter;
import com.melnoto.home.entity.MicroCourseInfoEntity;
import com.melnoto.util.NullUtils;

import java.util.List;

/**
 * Suppressed because this fragment takes isBuy through a constructor. It is kept in the
 * arguments, so a fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class MicroScheduleFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private MicroScheduleAdapter mAdapter;
    private MicroCourseInfoActivity mActivity;
    private List<MicroCourseInfoEntity.DataBean.KpointListBean> mKpointList;
    /**
     * Purchase flag; initView restores it from the arguments, so a recreated fragment has it as
     * well.
     */
    int isBuy;

    public MicroScheduleFragment() {
    }

    public MicroScheduleFragment(int isBuy) {
        this.isBuy = isBuy;
        Bundle bundle = new Bundle();
        bundle.putInt("isBuy", isBuy);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_live_schedule;
    }

    @Override
    protected void initView(View view) {
        isBuy = getArguments().getInt("isBuy");
        // The cast assumes the host is MicroCourseInfoActivity, whose mKpointList and mCourseName1
        // must be set before this runs; the list is read once, so a later reassignment of that
        // field is not picked up.
        mActivity = (MicroCourseInfoActivity) getActivity();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        //传递数据
        mKpointList = mActivity.mKpointList;
        mAdapter = new MicroScheduleAdapter(R.layout.level_two, mKpointList, mActivity.mCourseName1,isBuy);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (isBuy == 0){
                // position indexes mKpointList, the same list that was given to the adapter.
                String videoUrl = mKpointList.get(position).getVideoUrl();
                if (NullUtils.isNotNull(videoUrl)){
                    //播放该课时的视频
                    mActivity.startVideo(videoUrl);
                }
            }
        });
    }
}
