/*
 * Reads the user profile and saves changes to it through two asynchronous Retrofit calls: a GET
 * for reading and a POST for saving. Each reports to the caller's UserInfoListen. The two use
 * different success codes, "200" for reading and "201" for saving. Every other outcome becomes a
 * failure with either the server's message or a fixed network text.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.UpdateUserEntity;
import com.melnoto.mine.entity.UserInfoEntity;
import com.melnoto.mine.mvp.contract.UserInfoContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoModel implements UserInfoContract.Model {

    @Override
    public void getUser(UserInfoListen userInfoListen) {
        ApiUtils.getGet().getUser().enqueue(new Callback<UserInfoEntity>() {
            @Override
            public void onResponse(Call<UserInfoEntity> call, Response<UserInfoEntity> response) {
                UserInfoEntity userInfoEntity=response.body();
                if (userInfoEntity!=null){
                    // Reading the profile succeeds on code "200". A null body is reported as a
                    // network failure.
                    if ("200".equals(userInfoEntity.getCode())) {
                        userInfoListen.getUserSuccess(userInfoEntity);
                    }else {
                        userInfoListen.getUserFailure(userInfoEntity.getMessage());
                    }
                }else {
                    userInfoListen.getUserFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UserInfoEntity> call, Throwable t) {
                 userInfoListen.getUserFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void updateUser(String userId, String showName, String birthday, String area, String school, String grade, UserInfoListen userInfoListen) {
        // All six values are sent as strings exactly as given. birthday keeps whatever format the
        // caller built, since nothing here parses it.
        ApiUtils.getPost().updateUser(userId,showName, birthday,area, school,grade).enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, Response<UpdateUserEntity> response) {
                UpdateUserEntity updateUserEntity=response.body();
                if (updateUserEntity!=null){
                    // Saving succeeds only on "201"; a "200" body is treated as a failure and its
                    // message is passed on.
                    if ("201".equals(updateUserEntity.getCode())) {
                        // updateUserSuccess only receives the server's reply. Unlike registration,
                        // nothing is written to local storage here.
                        userInfoListen.updateUserSuccess(updateUserEntity);
                    }else {
                        userInfoListen.updateUserFailure(updateUserEntity.getMessage());
                    }
                }else {
                    userInfoListen.updateUserFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                userInfoListen.updateUserFailure("请检查您的网络");
            }
        });
    }
}
