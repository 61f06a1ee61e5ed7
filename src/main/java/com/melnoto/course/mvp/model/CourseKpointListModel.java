/*
 * Fetches a course's kpoint list from a caller-supplied url for a CourseKpointListListen. It has
 * two variants that send the same GET request and apply the same rule but report through different
 * callback pairs. Code "200" passes the entity on, and any other code passes its message. A
 * transport error gives the fixed network message, and a response without a body calls nothing.
 */
package com.melnoto.course.mvp.model;

import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.mvp.contract.CourseKpointListContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseKpointListModel implements CourseKpointListContract.Model {

    @Override
    public void getCourseKpointList(String url, final CourseKpointListListen listen) {
        ApiUtils.getGet().getCourseKpointList(url).enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity body = response.body();
                if (body != null) {
                    // The literal-first comparison treats a null code as a failure.
                    if("200".equals(body.getCode())) {
                        listen.getCourseKpointListSuccess(body);
                    } else {
                        listen.getCourseKpointListFailuer(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                listen.getCourseKpointListFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void getNewCourseKpointList(String url, final CourseKpointListListen listen) {
        ApiUtils.getGet().getCourseKpointList(url).enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity body = response.body();
                if (body != null) {
                    if("200".equals(body.getCode())) {
                        listen.getNewCourseKpointListSuccess(body);
                    } else {
                        listen.getNewCourseKpointListFailuer(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                // Transport errors use the fixed network message on the new-list failure callback.
                listen.getNewCourseKpointListFailuer("请检查您的网络");
            }
        });
    }
}
