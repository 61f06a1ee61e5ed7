/*
 * Shows the current lesson name from the host LiveActivity and, on tap, opens the exam screen for
 * that lesson's paper when one exists. All data comes from the activity's public fields, so the
 * host must be a LiveActivity with those fields filled before initView runs.
 */
package com.melnoto.live.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.live.activity.LiveActivity;
import com.melnoto.study_center.activity.ExamActivity;

public class CoursesListFragment extends BaseFragment {


    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;

    private LiveActivity liveActivity;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initView(View view) {
        liveActivity = (LiveActivity) getActivity();

        mTvCourseName.setText(liveActivity.mName);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.ll_root)
    public void onViewClicked() {
        // Only the exact string "0" means there is no paper, so a null id also goes to the exam
        // screen.
        if (!"0".equals(liveActivity.mLivePaperId)) {
            Intent intent = new Intent(getActivity(), ExamActivity.class);
            intent.putExtra("courseId", liveActivity.mCourseId);
            intent.putExtra("kpointId", liveActivity.mKpointId);
            // The paper id is sent under the key "videoUrl", which the exam screen must read by
            // that name.
            intent.putExtra("videoUrl", liveActivity.mLivePaperId);
            intent.putExtra("kpointName", "试题练习");
            intent.putExtra("courseName", liveActivity.courseName);
            intent.putExtra("hlKpointName", liveActivity.mName);
            intent.putExtra("isLive", "isLive");
            startActivity(intent);
        }else {
            toast("请耐心等待工作人员上传试题。");
        }
    }
}
