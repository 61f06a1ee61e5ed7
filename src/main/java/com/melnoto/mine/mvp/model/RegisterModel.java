/*
 * Sends the sign-up requests: one asks the server for a verification code for a mobile number, and
 * the other creates the account. Both are queued asynchronously through ApiUtils.getPost(). Each
 * reply goes to the caller's RegisterListen as a success or a failure, chosen by the code string
 * in its body. A successful registration also stores the new session in the
 * UserInfoPrefrenceManager singleton.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.mvp.contract.RegisterContract;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterModel implements RegisterContract.Model {


    @Override
    public void getVerifyCode(String mobile, RegisterListen registerListen) {
        // enqueue returns at once; the result reaches the listener later from onResponse or
        // onFailure, never as a return value.
        ApiUtils.getPost().getVerifyCode(mobile).enqueue(new Callback<VerifyCodeEntity>() {
            @Override
            public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                VerifyCodeEntity verifyCodeEntity = response.body();
                // Retrofit gives a null body for a non-2xx HTTP status, which is reported as a
                // failure, so the code button comes back.
                if (verifyCodeEntity != null) {
                    // With the constant first, a null code does not throw; it falls to the failure
                    // branch with the server's message.
                    if ("200".equals(verifyCodeEntity.getCode())) {
                        registerListen.getVerifyCodeSuccess(verifyCodeEntity);
                    } else {
                        registerListen.getVerifyCodeFailure(verifyCodeEntity.getMessage());
                    }
                } else {
                    registerListen.getVerifyCodeFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                // Transport errors such as no connection or a timeout report the fixed network
                // text, not the exception's message.
                registerListen.getVerifyCodeFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void register(String email, String password, String mobile, String registerCode, String showName, String confirmPwd, RegisterListen registerListen) {
        ApiUtils.getPost().register(email, password, mobile, registerCode, showName, confirmPwd).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                LoginEntity loginEntity = response.body();
                if (loginEntity != null) {
                    // Registration counts as done only on "201". Any other code, "200" included,
                    // goes to RegisterFailure with the body's message.
                    if (loginEntity.getCode().equals("201")) {
                        // The listener is told first and the session is saved after it. Anything
                        // RegisterSuccess reads from UserInfoPrefrenceManager at that moment still
                        // holds the earlier values.
                        registerListen.RegisterSuccess(loginEntity);
                        // The session token comes from the melnoto_token response header, not from
                        // the body. If the header is absent, OkHttp returns null and null is
                        // stored.
                        String melnoto_token = response.raw().headers().get("melnoto_token");
                        UserInfoPrefrenceManager.getInstance().setHeadToken(melnoto_token);
                        UserInfoPrefrenceManager.getInstance().setUserInfo(loginEntity);
                        UserInfoPrefrenceManager.getInstance().setMobile(loginEntity.getData().getUser().getMobile());
                        UserInfoPrefrenceManager.getInstance().login();
                        UserInfoPrefrenceManager.getInstance().setUserHead(loginEntity.getData().getUser().getPicImg());
                        UserInfoPrefrenceManager.getInstance().setName(loginEntity.getData().getUser().getShowName());

                    } else {
                        registerListen.RegisterFailure(loginEntity.getMessage());
                    }
                } else {
                    registerListen.RegisterFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                registerListen.RegisterFailure("请检查您的网络");
            }
        });
    }

}
