/*
 * Requests one page of a teacher's courses by teacher id via POST and converts the asynchronous
 * result into listener calls. Code "200" means success and any other code forwards the server
 * message. A missing body or a transport failure gives a fixed network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.TeacherCourseListEntity;
import com.melnoto.home.mvp.contract.TeacherCourseListContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：名师课程列表 Model实现层</p>
 */
public class TeacherCourseListModel implements TeacherCourseListContract.Model {

    @Override
    public void getTCourseList(String id, String currentPage, String pageSize, getTCourseListListen getCourseListListen) {
        // Paging values are strings passed straight to the API; this method does not decide which
        // page numbering the server uses.
        ApiUtils.getPost().getTCourseListPage(id, currentPage, pageSize).enqueue(new Callback<TeacherCourseListEntity>() {
            @Override
            public void onResponse(Call<TeacherCourseListEntity> call, Response<TeacherCourseListEntity> response) {
                TeacherCourseListEntity body = response.body();
                // A null body, as for non-2xx statuses, is reported as a network failure.
                if (body!=null) {
                    // The code must be non-null, since equals is called on it directly.
                    if (body.getCode().equals("200")) {
                        getCourseListListen.getTCourseListListenSuccess(body);
                    }else {
                        getCourseListListen.getTCourseListListenFailuer(body.getMessage());
                    }
                }else {
                    getCourseListListen.getTCourseListListenFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<TeacherCourseListEntity> call, Throwable t) {
                getCourseListListen.getTCourseListListenFailuer("请检查您的网络");
            }
        });
    }
}
