/*
 * Implements the exam Model with Retrofit: each method builds a call from ApiUtils, enqueues it
 * asynchronously and reports the outcome through the given ExamListen. The two course kpoint
 * methods request the same GET endpoint and differ only in which listener pair they call. They
 * count a body as success only when its code is the string "200", and otherwise pass on the
 * server's message. The paper request is a POST and accepts any non-null body.
 */
package com.melnoto.study_center.mvp.model;

import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.entity.ExamEntity;
import com.melnoto.study_center.mvp.contract.ExamContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamModel implements ExamContract.Model {
    @Override
    public void getNewCourseKpointList(String token, final ExamContract.Model.ExamListen listen) {
        Call<CourseKpointEntity> call = ApiUtils.getGet().getCourseKpointList(token);
        // enqueue returns at once and the callback runs later; listen is declared final so the
        // anonymous callback can capture it.
        call.enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity entity = response.body();
                if (entity != null) {
                    String code = entity.getCode();
                    // Calling equals on the literal keeps a null code from throwing; a null code
                    // goes to the failure branch with the server's message.
                    if ("200".equals(code)) {
                        listen.getNewCourseKpointListSuccess(entity);
                    }else {
                        listen.getNewCourseKpointListFailuer(entity.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                // Transport and conversion errors end up here and are reported with the fixed
                // network message instead of the exception text.
                listen.getNewCourseKpointListFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void paper(String url, String tenantID, String token, final ExamContract.Model.ExamListen listen) {
        Call<ExamEntity> call = ApiUtils.getPost().exam(url, tenantID, token);
        call.enqueue(new Callback<ExamEntity>() {
            @Override
            public void onResponse(Call<ExamEntity> call, Response<ExamEntity> response) {
                ExamEntity entity = response.body();
                // Unlike the kpoint methods, no code field is checked; a null body, as Retrofit
                // gives for a non-2xx status, counts as a failure.
                if (entity != null) {
                    listen.paperSuccess(entity);
                }else {
                    listen.paperFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ExamEntity> call, Throwable t) {
                listen.paperFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void getCourseKpointList(String token, final ExamContract.Model.ExamListen listen) {
        Call<CourseKpointEntity> call = ApiUtils.getGet().getCourseKpointList(token);
        call.enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity entity = response.body();
                if (entity != null) {
                    String code = entity.getCode();
                    if ("200".equals(code)) {
                        listen.getCourseKpointListSuccess(entity);
                    }else {
                        listen.getCourseKpointListFailuer(entity.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                listen.getCourseKpointListFailuer("请检查您的网络");
            }
        });
    }
}
