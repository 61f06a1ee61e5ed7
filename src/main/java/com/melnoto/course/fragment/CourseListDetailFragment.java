/*
 * Shows one course list in a RecyclerView. The list comes from the constructor or, after
 * recreation, from the arguments, and becomes the adapter's first data. The fragment registers on
 * EventBus in initView and replaces its list whenever a CourseListEntity is posted. The subscriber
 * runs on a background thread and passes the new list to a Handler, which switches between the
 * list and the empty image and swaps the adapter data.
 */
package com.melnoto.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.course.adapter.CourseListAdapter1;
import com.melnoto.course.entity.CourseListEntity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class CourseListDetailFragment extends BaseFragment {


    @BindView(R.id.rv_course)
    RecyclerView mRvCourse;
    @BindView(R.id.empty)
    ImageView empty;

    /**
     * Last list received by event; the handler reads it.
     */
    private List<CourseListEntity.DataBean.CourseListBean> mCourseList1;
    /**
     * The adapter's first data; it is cleared when new data arrives.
     */
    private List<CourseListEntity.DataBean.CourseListBean> mCourseList;
    private CourseListAdapter1 mAdapter;


    public CourseListDetailFragment() {
    }

    /**
     * The list is kept by reference, not copied, and becomes the adapter's initial data. It is kept
     * in the arguments too, from which a fragment that the system recreates takes it.
     */
    public CourseListDetailFragment(List courseList) {
        mCourseList = courseList;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseList", (Serializable) courseList);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_list_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View view) {
        // Null only for a fragment that was recreated through the no-argument constructor.
        if (mCourseList == null) {
            mCourseList = (List<CourseListEntity.DataBean.CourseListBean>) getArguments().getSerializable("courseList");
        }
        // Guarded because initView can run again for the same instance, and EventBus throws on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCourse.setLayoutManager(linearLayoutManager);
        // Without a list the adapter stays null.
        if (mCourseList != null && mRvCourse != null) {
            mAdapter = new CourseListAdapter1(R.layout.item_course, mCourseList);
            mRvCourse.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setUpView() {


    }

    @Override
    protected void initEvent() {


    }

    /**
     * ASYNC delivery runs on an EventBus background thread, not the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CourseListEntity couresDetaiListEntity) {
        // The constructor's list is emptied even when there is no view; with a view, the handler
        // empties it on the main thread.
        if (mRvCourse != null) {
            mCourseList1 = couresDetaiListEntity.getData().getCourseList();
            // delivered off the main thread; the handler updates the views
            handler.sendEmptyMessage(291);
        } else {
            mCourseList.clear();
        }
    }

    /**
     * Built with no looper argument, it uses the looper of the thread that creates the fragment,
     * and the view updates below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // Example: an event with zero courses shows the empty image and hides the list;
                // one or more courses does the reverse.
                if (mCourseList1.size() == 0) {
                    if (empty != null) {
                        empty.setVisibility(View.VISIBLE);
                    }
                    if (mRvCourse != null) {
                        mRvCourse.setVisibility(View.GONE);
                    }
                } else {
                    if (mRvCourse != null) {
                        mRvCourse.setVisibility(View.VISIBLE);
                    }
                    if (empty != null) {
                        empty.setVisibility(View.GONE);
                    }
                }
                mCourseList.clear();
                // The adapter now holds the event's list itself.
                mAdapter.setNewData(mCourseList1);
            }
        }
    };
}
