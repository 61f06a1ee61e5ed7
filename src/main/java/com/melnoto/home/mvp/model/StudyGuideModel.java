/*
 * Loads the study guide for a numeric id with a GET request and reports the result to the
 * listener. Code "200" calls the success method with the body, any other code passes the server
 * message, and a transport failure passes a fixed network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.StudyGuideEntity;
import com.melnoto.home.mvp.contract.StudyGuideContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：学习指南 Model实现层</p>
 */
public class StudyGuideModel implements StudyGuideContract.Model {

    @Override
    public void getStudyGuide(int id, StudyGuideListen studyGuideListen) {
        ApiUtils.getGet().getStudyGuide(id).enqueue(new Callback<StudyGuideEntity>() {
            @Override
            public void onResponse(Call<StudyGuideEntity> call, Response<StudyGuideEntity> response) {
                StudyGuideEntity body = response.body();
                if (body!=null){
                    // equals is called on the code itself, so a present body needs a non-null
                    // code.
                    if (body.getCode().equals("200")) {
                        studyGuideListen.getStudyGuideSuccess(body);
                    }else {
                        studyGuideListen.getStudyGuideFailure(body.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<StudyGuideEntity> call, Throwable t) {
                studyGuideListen.getStudyGuideFailure("请检查您的网络");
            }
        });
    }
}
