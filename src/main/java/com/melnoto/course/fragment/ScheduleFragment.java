/*
 * Lists the knowledge points of one course in a RecyclerView through a ScheduleAdapter. The
 * argument constructor places the course id, name and three int flags in the arguments bundle, and
 * initView always reloads them from there before requesting the list. The presenter reports back
 * through the View callbacks. The first-load path fills the adapter and posts the result on the
 * default EventBus. getNewKpointList runs a separate refresh path that only replaces the adapter's
 * data.
 */
package com.melnoto.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.course.adapter.LevelAdapter;
import com.melnoto.course.adapter.ScheduleAdapter;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.mvp.contract.CourseKpointListContract;
import com.melnoto.course.mvp.presenter.CourseKpointListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ValidFragment lint is suppressed because a constructor takes arguments. They are kept in the
 * arguments bundle, so a fragment that the system recreates has them too.
 */
@SuppressLint("ValidFragment")
public class ScheduleFragment extends BaseMvpFragment<CourseKpointListContract.View, CourseKpointListPresenter> implements CourseKpointListContract.View {
    /**
     * Bound by ButterKnife; the success callback checks it for null before setting the layout
     * manager.
     */
    @BindView(R.id.rv_table)
    RecyclerView mRvTable;

    /**
     * isFree, isBuy and isPassDue are passed to ScheduleAdapter unchanged.
     */
    private int isFree;
    private LevelAdapter mAdapter;
    private ScheduleAdapter mScheduleAdapter;

    private PlayVideoListen listen;

    int isBuy;

    int courseId;

    String courseName;

    private int isPassDue;
    /**
     * Latest knowledge-point list from either success callback; null until one of them has run.
     */
    public List<CourseKpointEntity.DataBean.KpointListBeanXX> mKpointList;

    public ScheduleFragment() {
    }

    /**
     * The values are written to both the fields and the bundle, but initView overwrites the fields
     * from the bundle, so the bundle is what counts.
     */
    public ScheduleFragment(int isPassDue, int isFree, int isBuy, int courseId, String courseName) {
        this.courseId = courseId;
        this.isBuy = isBuy;
        this.courseName = courseName;
        this.isFree = isFree;
        this.isPassDue = isPassDue;
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("isBuy", isBuy);
        bundle.putString("courseName", courseName);
        bundle.putInt("isFree", isFree);
        bundle.putInt("isPassDue", isPassDue);
        setArguments(bundle);
    }

    @Override
    protected void initView(View view) {
        // Re-reading the bundle keeps the values after system recreation; a missing key gives 0
        // from getInt or null from getString.
        courseId = getArguments().getInt("courseId");
        isBuy = getArguments().getInt("isBuy");
        courseName = getArguments().getString("courseName");
        isFree = getArguments().getInt("isFree");
        isPassDue = getArguments().getInt("isPassDue");
        mPresenter.getCourseKpointList();
        // The adapter starts with no data and is filled by setNewData when a list arrives.
        mScheduleAdapter = new ScheduleAdapter(R.layout.level_one, null, isBuy, isFree, courseName, isPassDue);
        mRvTable.setAdapter(mScheduleAdapter);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected CourseKpointListPresenter createPresenter() {
        return new CourseKpointListPresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_schedule;
    }

    public interface PlayVideoListen {
        void videoUrl(String url);
    }

    /**
     * Refreshes through the presenter's second path, with the same URL that getUrl builds. Its
     * result goes to getNewCourseKpointListSuccess, which posts no event.
     */
    public void getNewKpointList() {
        mPresenter.getNewCourseKpointList("https://www.course-host.example/v2/courseKpointList/" + courseId);
    }

    /**
     * Repeats the first-load request, so a successful result is posted on the EventBus again.
     */
    public void getKpointList() {
        mPresenter.getCourseKpointList();

    }

    public void playListen(PlayVideoListen listen) {
        this.listen = listen;

    }

    /**
     * The URL is the fixed prefix followed by the decimal course id; for courseId 7 it ends in
     * "/courseKpointList/7".
     */
    @Override
    public String getUrl() {
        return "https://www.course-host.example/v2/courseKpointList/" + courseId;
    }

    /**
     * Sets the layout manager only when the view is bound, then replaces the adapter's data. It
     * then posts the whole entity on the default EventBus, so any subscriber for
     * CourseKpointEntity receives the same result.
     */
    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        mKpointList = courseKpointEntity.getData().getKpointList();
        if (mRvTable != null)
            mRvTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mScheduleAdapter.setNewData(courseKpointEntity.getData().getKpointList());
        EventBus.getDefault().post(courseKpointEntity);
    }

    /**
     * Failure messages from either path are shown as a toast.
     */
    @Override
    public void getCourseKpointListFailuer(String err) {
        toast(err);
    }

    /**
     * Runs only after initView has created the adapter; otherwise the result is dropped and
     * mKpointList is not updated.
     */
    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (mScheduleAdapter != null) {
            mKpointList = courseKpointEntity.getData().getKpointList();
            mScheduleAdapter.setNewData(courseKpointEntity.getData().getKpointList());
        }

    }

    @Override
    public void getNewCourseKpointListFailuer(String err) {
        toast(err);
    }
}
