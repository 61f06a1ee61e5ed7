/*
 * Hosts the lesson schedule of a course inside LiveInfoActivity and passes the activity's lesson
 * list and course name, plus three access flags, to LiveScheduleAdapter. The three-value
 * constructor writes the flags to the arguments bundle and initView reads them back, so the fields
 * that constructor sets directly are overwritten with the same values.
 */
package com.melnoto.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.adapter.LiveScheduleAdapter;

/**
 * The lint check for a default-only constructor is suppressed because the flags arrive through the
 * constructor. They are kept in the arguments, so a fragment that the system recreates has them
 * too.
 */
@SuppressLint("ValidFragment")
public class LiveScheduleFragment extends BaseFragment {


  @BindView(R.id.recycler)
  RecyclerView mRecycler;

  private LiveScheduleAdapter mAdapter;
  int isBuy;
  int isFree;
  int isPassDue;
  private LiveInfoActivity mActivity;

  /**
   * Used when the system recreates the fragment, which then depends on the arguments saved by the
   * first instance.
   */
  public LiveScheduleFragment() {
  }

  public LiveScheduleFragment(int isPassDue,int isBuy, int isFree) {
    this.isBuy = isBuy;
    this.isFree = isFree;
    this.isPassDue = isPassDue;
    Bundle bundle = new Bundle();
    bundle.putInt("isBuy", isBuy);
    bundle.putInt("isFree", isFree);
    bundle.putInt("isPassDue", isPassDue);
    setArguments(bundle);
  }

  @Override
  protected int getFragmentLayoutId() {
    return R.layout.fragment_live_schedule;
  }

  @Override
  protected void initView(View view) {
    isBuy = getArguments().getInt("isBuy");
    isFree = getArguments().getInt("isFree");
    isPassDue = getArguments().getInt("isPassDue");

    mActivity = (LiveInfoActivity) getActivity();

    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));

    // The adapter shares the activity's list, so the host must fill mKpointList and mCourseName1
    // before this view is built.
    mAdapter = new LiveScheduleAdapter(R.layout.rv_item_live_schedule, mActivity.mKpointList,mActivity.mCourseName1,isBuy,isFree,isPassDue);

    mRecycler.setAdapter(mAdapter);

  }

  @Override
  protected void setUpView() {

  }

  @Override
  protected void initEvent() {

  }
}
