/*
 * Loads the micro-course home page with one GET request and reports the result to the listener.
 * Code "200" calls the success method with the body, other codes pass on the server message, and a
 * transport failure passes a fixed network message.
 */
package com.melnoto.home.mvp.model;

import com.google.gson.Gson;
import com.melnoto.home.entity.MicroHomeEntity;
import com.melnoto.home.mvp.contract.MicroCourseContract;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.LogUtilD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：微课程序 Model实现层
 */
public class MicroCourseModel implements MicroCourseContract.Model {

    @Override
    public void getMicroCourseIndex(MicroCourseListen microCourseListen) {
        ApiUtils.getGet().microHome().enqueue(new Callback<MicroHomeEntity>() {
            @Override
            public void onResponse(Call<MicroHomeEntity> call, Response<MicroHomeEntity> response) {
                MicroHomeEntity body = response.body();
                if (body!=null){
                    if ("200".equals(body.getCode())) {
                        microCourseListen.getMicroCourseIndexSuccess(body);
                    }else {
                        microCourseListen.getMicroCourseIndexFailure(body.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<MicroHomeEntity> call, Throwable t) {
                microCourseListen.getMicroCourseIndexFailure("请检查您的网络");
                // The failure message is serialized with Gson before logging, so it appears as a
                // quoted JSON string, or as null when the throwable has no message.
                LogUtilD.e("DEV MicroCourseModel.", "onFailure/  " + new Gson().toJson(t.getMessage()));
            }
        });
    }
}
