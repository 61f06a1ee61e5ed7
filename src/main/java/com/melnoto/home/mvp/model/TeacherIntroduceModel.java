/*
 * Fetches a teacher's introduction by id with a GET request and reports it to the listener. The
 * listener gets the body on code "200", the server message on any other code, and a fixed network
 * message when the body is missing or the request fails.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.TeacherIntroduceEntity;
import com.melnoto.home.mvp.contract.TeacherIntroduceContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：名师介绍 Model实现层</p>
 */
public class TeacherIntroduceModel implements TeacherIntroduceContract.Model {

    @Override
    public void getTeacherIntroduce(String id, TeacherIntroduceListen teacherIntroduceListen) {
        ApiUtils.getGet().getTeacherIntroduce(id).enqueue(new Callback<TeacherIntroduceEntity>() {
            @Override
            public void onResponse(Call<TeacherIntroduceEntity> call, Response<TeacherIntroduceEntity> response) {
                TeacherIntroduceEntity body = response.body();
                // A null body, as for non-2xx statuses, is reported as a network failure.
                if (body!=null){
                    // The code string is the receiver of equals here, so a non-null code is
                    // required whenever a body arrives.
                    if (body.getCode().equals("200")) {
                        teacherIntroduceListen.getTeacherIntroduceSuccess(body);
                    }else {
                        teacherIntroduceListen.getTeacherIntroduceFailuer(body.getMessage());
                    }
                }else {
                    teacherIntroduceListen.getTeacherIntroduceFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<TeacherIntroduceEntity> call, Throwable t) {
                // Transport failures such as a lost connection or a timeout land here, with the
                // same message as a missing body.
                teacherIntroduceListen.getTeacherIntroduceFailuer("请检查您的网络");
            }
        });
    }
}
