/*
 * Requests chat-login data over GET and turns the asynchronous reply into one success or failure
 * callback on the listener passed in.
 */
package com.melnoto.live.mvp.model;

import com.melnoto.live.entity.LoginChatInfoEntity;
import com.melnoto.live.mvp.contract.LiveActivityContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivityModel implements LiveActivityContract.Model {

    @Override
    public void loginChatInfo(String url, LiveActivityListen liveActivityListen) {

        // enqueue returns at once; the listener is called later from Retrofit's callback, which on
        // Android runs on the main thread by default.
        ApiUtils.getGet().loginChatInfo(url).enqueue(new Callback<LoginChatInfoEntity>() {
            @Override
            public void onResponse(Call<LoginChatInfoEntity> call, Response<LoginChatInfoEntity> response) {
                LoginChatInfoEntity loginChatInfoEntity = response.body();
                // A null body, which Retrofit also gives for a non-2xx HTTP status, is reported
                // to the listener as a failure.
                if(loginChatInfoEntity != null){
                    // The constant comes first in equals, so a null code goes to failure instead
                    // of throwing; e.g. code "500" with message "busy" gives
                    // loginChatInfoFailure("busy").
                    if("200".equals(loginChatInfoEntity.getCode())){
                        liveActivityListen.loginChatInfoSuccess(loginChatInfoEntity);
                    }else{
                        liveActivityListen.loginChatInfoFailure(loginChatInfoEntity.getMessage());
                    }
                }else{
                    liveActivityListen.loginChatInfoFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LoginChatInfoEntity> call, Throwable t) {
                liveActivityListen.loginChatInfoFailure("请检查您的网络");
            }
        });
    }
}
