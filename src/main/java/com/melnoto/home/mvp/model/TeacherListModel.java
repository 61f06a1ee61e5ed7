/*
 * Loads one page of teachers via POST, filtered by an isStar flag passed as a string, and reports
 * the result to the listener. The listener gets the body on code "200", the server message on
 * other codes, and a fixed network message for a missing body or a failed request.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.TeacherListEntity;
import com.melnoto.home.mvp.contract.TeacherListContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：名师列表 Model实现层</p>
 */
public class TeacherListModel implements TeacherListContract.Model {

    @Override
    public void getTeacherList(String isStar, String currentPage, String pageSize, TeacherListListen teacherListListen) {
        // isStar, currentPage and pageSize go to the API unchanged, as strings; no parsing or
        // range check happens here.
        ApiUtils.getPost().getTeacherListPage(isStar, currentPage, pageSize).enqueue(new Callback<TeacherListEntity>() {
            @Override
            public void onResponse(Call<TeacherListEntity> call, Response<TeacherListEntity> response) {
                TeacherListEntity body = response.body();
                // A null body, as for non-2xx statuses, is reported as a network failure.
                if (body!=null) {
                    if (body.getCode().equals("200")) {
                        teacherListListen.getTeacherListSuccess(body);
                    }else {
                        teacherListListen.getTeacherListFailuer(body.getMessage());
                    }
                }else {
                    teacherListListen.getTeacherListFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<TeacherListEntity> call, Throwable t) {
                teacherListListen.getTeacherListFailuer("请检查您的网络");
            }
        });
    }
}
