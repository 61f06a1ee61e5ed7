/*
 * Backs a micro-course detail screen with three asynchronous requests that all report to one
 * listener. One loads the course details by id, one sends a favorites request for a numeric course
 * id, and one posts a comment with a type, target id, content and star rating. Each maps the
 * parsed response body to a success or failure callback, and a transport failure to a fixed
 * network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.home.entity.MicroCourseInfoEntity;
import com.melnoto.home.mvp.contract.MicroCourseInfoContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：看云课 Model实现层</p>
 */
public class MicroCourseInfoModel implements MicroCourseInfoContract.Model {

    @Override
    public void getMicroCourseInfo(String id, MicroCourseInfoListen microCourseInfoListen) {
        ApiUtils.getGet().getMicroCourseInfo(id).enqueue(new Callback<MicroCourseInfoEntity>() {
            @Override
            public void onResponse(Call<MicroCourseInfoEntity> call, Response<MicroCourseInfoEntity> response) {
                MicroCourseInfoEntity body = response.body();
                if (body!=null) {
                    if ("200".equals(body.getCode())) {
                        microCourseInfoListen.getMicroCourseInfoSuccess(body);
                    }else {
                        microCourseInfoListen.getMicroCourseInfoFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MicroCourseInfoEntity> call, Throwable t) {
                microCourseInfoListen.getMicroCourseInfoFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void courseFavorites(int id, MicroCourseInfoListen microCourseInfoListen) {
        ApiUtils.getPost().courseFavorites(id).enqueue(new Callback<CourseFavoritesEntity>() {
            @Override
            public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                CourseFavoritesEntity body = response.body();
                if (body!=null){
                    // Any parsed body is forwarded as success without checking its code, so the
                    // listener has to inspect the code itself to know the outcome.
                    microCourseInfoListen.courseFavoritesSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<CourseFavoritesEntity> call, Throwable t) {
                microCourseInfoListen.courseFavoritesFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void addComment(String type, String otherId, String content, String star, MicroCourseInfoListen microCourseInfoListen) {
        // The third argument of the API call is always null here; only type, otherId, content and
        // star come from the caller.
        ApiUtils.getPost().addComment(type, otherId, null, content, star).enqueue(new Callback<AddCommentEntity>() {
            @Override
            public void onResponse(Call<AddCommentEntity> call, Response<AddCommentEntity> response) {
                AddCommentEntity body = response.body();
                if (body!=null){
                    // Unlike the other requests, adding a comment succeeds on code "201"; a "200"
                    // response would go to addCommentFailure with the server message.
                    if ("201".equals(body.getCode())) {
                        microCourseInfoListen.addCommentSuccess(body);
                    }else {
                        microCourseInfoListen.addCommentFailure(body.getMessage());
                    }

                }else {
                    // A null body, for example from a non-2xx status, becomes the network message.
                    microCourseInfoListen.addCommentFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<AddCommentEntity> call, Throwable t) {
                microCourseInfoListen.addCommentFailure("请检查您的网络");
            }
        });
    }
}
