/*
 * Handles three sign-in routes: account login, third-party login, and binding a third-party
 * profile to an account. Each route posts asynchronously and, on code "200", copies the token
 * header from the raw HTTP response into the shared user preference store before calling
 * loginSuccess, so work started from that callback already finds the stored token. Third-party
 * login differs on a non-"200" code by passing the whole entity to thirdPartLoginFailure. Every
 * other failure, including a null body or a transport error, uses loginFailure with a message.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.mvp.contract.LoginContract;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel implements LoginContract.Model{
    @Override
    public void login(String type, String account, String pwd, final LoginListen listen) {
        ApiUtils.getPost().login(type,account,pwd).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                LoginEntity loginEntity = response.body();
                if (loginEntity!=null){
                    if ("200".equals(loginEntity.getCode())){
                        // The token travels in an HTTP header, not in the JSON body, so it is read
                        // from response.raw(); it is stored before the listener runs so the order
                        // of these two steps matters.
                        String headToken = response.raw().headers().get("melnoto_token");
                        UserInfoPrefrenceManager.getInstance().setHeadToken(headToken);
                        listen.loginSuccess(loginEntity);
                    }else{
                        listen.loginFailure(loginEntity.getMessage());
                    }
                }else{
                    listen.loginFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                listen.loginFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void thirdPartLogin(String profiletype, String openId, String accessToken, String unionid,final LoginListen listen) {
        ApiUtils.getPost().thirdPartLogin(profiletype,openId,accessToken,unionid).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                LoginEntity loginEntity = response.body();
                if (loginEntity!=null){
                    if ("200".equals(loginEntity.getCode())){
                        String headToken = response.raw().headers().get("melnoto_token");
                        UserInfoPrefrenceManager.getInstance().setHeadToken(headToken);
                        listen.loginSuccess(loginEntity);
                    }else{
                        // Only this route hands the entity itself over on a failure code, so the
                        // caller can inspect its code and data rather than just a message.
                        listen.thirdPartLoginFailure(loginEntity);
                    }
                }else{
                    // Network problems still go through loginFailure, so a third-party attempt can
                    // end in either of two failure callbacks.
                    listen.loginFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                listen.loginFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void thirdPartLoginBind(String profiletype, String openId, String accessToken, String type, String account, String password, String unionid, final LoginListen listen) {
        ApiUtils.getPost().thirdPartLoginBind(profiletype,openId,accessToken,type,account,password,unionid).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                LoginEntity loginEntity = response.body();
                if (loginEntity!=null){
                    if ("200".equals(loginEntity.getCode())){
                        // Binding stores the token the same way as the other two routes, so a
                        // successful bind leaves the user signed in.
                        String headToken = response.raw().headers().get("melnoto_token");
                        UserInfoPrefrenceManager.getInstance().setHeadToken(headToken);
                        listen.loginSuccess(loginEntity);
                    }else{
                        listen.loginFailure(loginEntity.getMessage());
                    }
                }else{
                    listen.loginFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                listen.loginFailure("请检查您的网络");
            }
        });
    }


}
