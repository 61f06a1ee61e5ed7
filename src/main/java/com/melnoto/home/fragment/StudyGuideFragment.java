/*
 * Shows a course's study guide as a vertical list. initView reads courseId from the arguments,
 * asks the presenter for the guide, then installs an empty adapter. The presenter reports back
 * through getStudyGuideSuccess or getStudyGuideFailure. getStudyGuideSuccess writes into mAdapter,
 * so it relies on initView having created the adapter first. Nothing is done on failure, so the
 * list simply stays empty.
 */
package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.home.adapter.StudyGuideAdapter;
import com.melnoto.home.entity.StudyGuideEntity;
import com.melnoto.home.mvp.contract.StudyGuideContract;
import com.melnoto.home.mvp.presenter.StudyGuidePresenter;

import java.util.List;

/**
 * The lint check for a no-argument constructor is off because courseId is passed in the
 * constructor. It is kept in the arguments, so a fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class StudyGuideFragment extends BaseMvpFragment<StudyGuideContract.View, StudyGuidePresenter> implements StudyGuideContract.View
{


    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    int courseId;

    private StudyGuideAdapter mAdapter;

    public StudyGuideFragment()
    {
    }

    public StudyGuideFragment(int courseId)
    {
        this.courseId = courseId;
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        setArguments(bundle);
    }

    @Override
    protected StudyGuidePresenter createPresenter()
    {
        return new StudyGuidePresenter();
    }

    @Override
    protected int getFragmentLayoutId()
    {
        return R.layout.fragment_study_guide;
    }

    @Override
    protected void initView(View v)
    {
        // Reads the id from the arguments rather than trusting the field, so a fragment rebuilt
        // through the no-argument constructor gets the same id that the other constructor stored.
        courseId = getArguments().getInt("courseId");
        mPresenter.getStudyGuide(courseId);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data and is filled later by setNewData when the guide
        // arrives.
        mAdapter = new StudyGuideAdapter(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void getStudyGuideSuccess(StudyGuideEntity mEntity)
    {
        StudyGuideEntity.DataBean data = mEntity.getData();
        if (data != null)
        {
            List<StudyGuideEntity.DataBean.CourseListBean> courseList = data.getCourseList();
            // An empty course list leaves the adapter as it was, so earlier rows are not cleared.
            if (courseList.size() > 0)
            {
                mAdapter.setNewData(courseList);
            }

        }
    }

    @Override
    public void getStudyGuideFailure(String err)
    {

    }

    @Override
    protected void setUpView()
    {

    }

    @Override
    protected void initEvent()
    {

    }
}
