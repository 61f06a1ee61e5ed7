/*
 * Lists one teacher's courses by calling the network API directly instead of going through a
 * presenter. initView restores teacherId from the arguments, shows the progress dialog and finds
 * the RecyclerView. initEvent then enqueues a single request for page currentPage of pageSize
 * items. The Retrofit callback needs both teacherId and recyclerView, so it relies on initView
 * having run first. The callback closes the dialog on every outcome, and it builds the list only
 * when the response code is "200".
 */
package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.home.adapter.TeacherIntroduceCourseAdapter;
import com.melnoto.home.entity.TeacherIntroduceCourseListEntity;
import com.melnoto.network.ApiUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check for a no-argument constructor is off because teacherId is passed in the
 * constructor. It is kept in the arguments, so a fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class TeacherIntroduceFragment extends BaseFragment {

    RecyclerView recyclerView;

    String teacherId;

    /**
     * The first page is numbered 1. Nothing in this class advances it, so only that page is ever
     * fetched.
     */
    int currentPage = 1;

    /**
     * The number of courses requested per page.
     */
    int pageSize =20;

    PopupWindow mPopupWindow;

    public TeacherIntroduceFragment() {
    }

    public TeacherIntroduceFragment(String teacherId) {
        this.teacherId = teacherId;
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        setArguments(bundle);
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_teacher_introduce;
    }

    @Override
    protected void initView(View v) {
        // Restores the id from the arguments, so a fragment rebuilt through the no-argument
        // constructor has it too.
        teacherId = getArguments().getString("teacherId");
        showProgressDialog();
        recyclerView = v.findViewById(R.id.recycler);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {
        // The API takes the page values as strings; with the defaults, currentPage 1 and pageSize
        // 20 are sent as "1" and "20".
        ApiUtils.getPost().getTeacherIntroduceCourse(teacherId, String.valueOf(currentPage), String.valueOf(pageSize)).enqueue(new Callback<TeacherIntroduceCourseListEntity>() {
            @Override
            public void onResponse(Call<TeacherIntroduceCourseListEntity> call, Response<TeacherIntroduceCourseListEntity> response) {
                // Dismissing first closes the dialog opened in initView, even when the body is
                // null or the code is not "200".
                dismissProgressDialog();
                TeacherIntroduceCourseListEntity body = response.body();
                if (body != null) {
                    // The code is compared as the text "200". A null body or any other code leaves
                    // the list empty and shows no message.
                    if (body.getCode().equals("200")) {
                        // The layout manager is set only here, so a failed load leaves the
                        // RecyclerView without one.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        List<TeacherIntroduceCourseListEntity.DataBean.CourseListBean> courseList = body.getData().getCourseList();
                        TeacherIntroduceCourseAdapter mAdapter = new TeacherIntroduceCourseAdapter(R.layout.item_course, courseList);
                        recyclerView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherIntroduceCourseListEntity> call, Throwable t) {
                dismissProgressDialog();
                // A transport failure is shown to the user as a toast of the throwable's message.
                toast(t.getMessage());
            }
        });
    }
}
