package com.melnoto.live.mvp.model;

import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.live.mvp.contract.LiveFragmentContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragmentModel implements LiveFragmentContract.Model {


    @Override
    public void getLiveIndex(LiveFragmentListen liveFragmentListen) {
        ApiUtils.getGet().liveIndex().enqueue(new Callback<LiveIndexEntity>() {
            @Override
            public void onResponse(Call<LiveIndexEntity> call, Response<LiveIndexEntity> response) {
                // Any non-null body counts as success, and its own status code is not checked. A
                // null body, including one from a non-2xx reply, is reported as a failure.
                if(response.body() != null){
                    liveFragmentListen.LiveIndexSuccess(response.body());
                } else {
                    liveFragmentListen.LiveIndexFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LiveIndexEntity> call, Throwable t) {
                // Every transport error gets the same fixed text.
                liveFragmentListen.LiveIndexFailure("请检查您的网络");
            }
        });
    }
}
