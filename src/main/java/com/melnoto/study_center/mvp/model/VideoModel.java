/*
 * Loads a course kpoint list with an asynchronous Retrofit GET and reports to the VideoListen. It
 * counts success only when the body's code is the string "200", and otherwise reports the server's
 * message, or a fixed network message when the body is missing or the transport fails.
 */
package com.melnoto.study_center.mvp.model;

import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.mvp.contract.VideoContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoModel implements VideoContract.Model {
    @Override
    public void getCourseKpointList(String token, final VideoContract.Model.VideoListen listen) {
        Call<CourseKpointEntity> call = ApiUtils.getGet().getCourseKpointList(token);
        call.enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity entity = response.body();
                // A null body, as Retrofit gives for a non-2xx status, is reported as a failure
                // with the network text.
                if (entity != null) {
                    String code = entity.getCode();
                    // For example, a body with code "500" or with no code reaches the failure
                    // callback with the server's own message rather than the network text.
                    if ("200".equals(code)) {
                        listen.getCourseKpointListSuccess(entity);
                    }else {
                        listen.getCourseKpointListFailuer(entity.getMessage());
                    }
                } else {
                    listen.getCourseKpointListFailuer("请检查您的网络");
                }

            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                listen.getCourseKpointListFailuer("请检查您的网络");
            }
        });
    }
}
