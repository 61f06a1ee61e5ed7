/*
 * Fetches one page of study history by POST with Retrofit and hands the result to the listener
 * asynchronously, passing the token, page and page size to the request as given.
 */
package com.melnoto.study_center.mvp.model;

import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.entity.StudyHistoryEntity;
import com.melnoto.study_center.mvp.contract.StudyCenterContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyCenterModel implements StudyCenterContract.Model {

    @Override
    public void getStudyHistory(String token, String currentPage, String pageSize, final StudyCenterContract.Model.getStudyHistoryListen listen) {
        // All three arguments go to the API as strings, so any numeric formatting of the page and
        // size is left to the caller.
        Call<StudyHistoryEntity> call = ApiUtils.getPost().getStudyHistory(token, currentPage, pageSize);
        call.enqueue(new Callback<StudyHistoryEntity>() {
            @Override
            public void onResponse(Call<StudyHistoryEntity> call, Response<StudyHistoryEntity> response) {
                StudyHistoryEntity studyHistoryEntity = response.body();
                // A null body, as Retrofit gives for a non-2xx status, is reported as a
                // network failure. Any non-null body counts as success.
                if (studyHistoryEntity != null) {
                    listen.getStudyHistorySuccess(studyHistoryEntity);
                } else {
                    listen.getStudyHistoryFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<StudyHistoryEntity> call, Throwable t) {

                // The throwable is dropped, so the View sees the same network message for every
                // transport error.
                listen.getStudyHistoryFailuer("请检查您的网络");
            }
        });
    }
}
