/*
 * Posts one live-list query with name, subject, live state and paging values, and reports the
 * parsed list to the listener.
 */
package com.melnoto.live.mvp.model;

import com.melnoto.live.entity.LiveListEntity;
import com.melnoto.live.mvp.contract.LookAtAllActivityContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookAtAllActivityModel implements LookAtAllActivityContract.Model {


    @Override
    public void getLiveList(String courseName, String subjectId, String liveState, String currentPage, String pageSize, LookAtAllActivityListen lookAtAllActivityListen) {
        // The five Strings go to the POST call in the order received, so swapping currentPage and
        // pageSize at the call site would ask for the wrong page.
        ApiUtils.getPost().getLiveList(courseName,subjectId,liveState,currentPage,pageSize).enqueue(new Callback<LiveListEntity>() {
            @Override
            public void onResponse(Call<LiveListEntity> call, Response<LiveListEntity> response) {
                LiveListEntity liveListEntity = response.body();

                // Any non-null body is success without a code check. A null body, as from a
                // non-2xx reply, triggers neither callback, so getLiveListFailure comes only from
                // onFailure.
                if (liveListEntity != null) {
                    lookAtAllActivityListen.getLiveListSuccess(liveListEntity);
                }
            }

            @Override
            public void onFailure(Call<LiveListEntity> call, Throwable t) {
                lookAtAllActivityListen.getLiveListFailure("请检查您的网络");
            }
        });
    }
}
