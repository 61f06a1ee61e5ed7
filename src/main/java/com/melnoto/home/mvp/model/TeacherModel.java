/*
 * Fetches the teacher course list with a parameterless GET request and maps the result to listener
 * calls. The listener gets the body on code "200", the server message on other codes, and a fixed
 * network message when the body is missing or the request fails.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.home.mvp.contract.TeacherContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：名师课程 Model实现层</p>
 */
public class TeacherModel implements TeacherContract.Model {

    @Override
    public void getTeacherCourseList(getTeacherCourseListListen getCourseListListen) {
        ApiUtils.getGet().getTeacherCourseList().enqueue(new Callback<TeacherEntity>() {
            @Override
            public void onResponse(Call<TeacherEntity> call, Response<TeacherEntity> response) {
                TeacherEntity body = response.body();
                // A null body, as for non-2xx statuses, is reported as a network failure.
                if (body!=null) {
                    // equals is called on the code itself, so any body that arrives needs a
                    // non-null code.
                    if (body.getCode().equals("200")) {
                        getCourseListListen.getTeacherCourseListSuccess(body);
                    }else {
                        getCourseListListen.getTeacherCourseListFailuer(body.getMessage());
                    }
                }else {
                    getCourseListListen.getTeacherCourseListFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<TeacherEntity> call, Throwable t) {
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout, not for error statuses.
                getCourseListListen.getTeacherCourseListFailuer("请检查您的网络");
            }
        });
    }
}
