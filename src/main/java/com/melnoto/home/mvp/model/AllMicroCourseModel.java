/*
 * Fetches one page of micro courses for a first-level course type through the POST API and turns
 * the asynchronous result into a success or failure call on the given listener. A server code of
 * "200" in the body means success. Any other code passes the server's message on, and a transport
 * failure passes a fixed check-your-network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.AllMicroCourseEntity;
import com.melnoto.home.mvp.contract.AllMicroCourseContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：全部微课 Model实现层</p>
 */
public class AllMicroCourseModel implements AllMicroCourseContract.Model {

    @Override
    public void queryAllMicro(String firstCourseType, String currentPage, String pageSize, AllMicroCourseListen allMicroCourseListen) {
        ApiUtils.getPost().queryAllMicroCourse(firstCourseType, currentPage, pageSize).enqueue(new Callback<AllMicroCourseEntity>() {
            @Override
            public void onResponse(Call<AllMicroCourseEntity> call, Response<AllMicroCourseEntity> response) {
                AllMicroCourseEntity body = response.body();
                // A null body, as Retrofit gives for non-2xx statuses, is reported as a network
                // failure.
                if (body!=null) {
                    // The code string is compared from the literal side, so a body whose code is
                    // null takes the failure branch instead of throwing.
                    if ("200".equals(body.getCode())) {
                        allMicroCourseListen.queryAllMicroSuccess(body);
                    }else {
                        allMicroCourseListen.queryAllMicroFailure(body.getMessage());
                    }
                }else {
                    allMicroCourseListen.queryAllMicroFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<AllMicroCourseEntity> call, Throwable t) {
                allMicroCourseListen.queryAllMicroFailure("请检查您的网络");
            }
        });
    }
}
