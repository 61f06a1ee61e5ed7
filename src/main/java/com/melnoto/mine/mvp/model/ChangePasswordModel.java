/*
 * Sends a password change as one asynchronous POST carrying the account type, account,
 * verification code, new password and its confirmation, and reports the outcome to the listener. A
 * "201" code is success, any other code forwards the server message, and a null body or transport
 * error yields the fixed network message, so each request ends in exactly one callback.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.UpdatePwdEntity;
import com.melnoto.mine.mvp.contract.ChangePasswordContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordModel  implements ChangePasswordContract.Model{
    @Override
    public void updatePwd(String type, String account, String verifyCode, String nPwd, String confirmPwd, final ChangePasswordListen listen) {
        ApiUtils.getPost().updatePwd(type,account,verifyCode,nPwd,confirmPwd).enqueue(new Callback<UpdatePwdEntity>() {
            @Override
            public void onResponse(Call<UpdatePwdEntity> call, Response<UpdatePwdEntity> response) {
                UpdatePwdEntity updatePdwEntity = response.body();
                if (updatePdwEntity != null){
                    // Success only on "201". Any other code hands on the server message, and a
                    // null body reports the network failure.
                    if ("201".equals(updatePdwEntity.getCode())){
                        listen.updatePwdSuccess(updatePdwEntity);
                    }else{
                        listen.updatePwdFailure(updatePdwEntity.getMessage());
                    }
                }else{
                    listen.updatePwdFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UpdatePwdEntity> call, Throwable t) {
                // Transport errors such as no connection, a timeout or a reply that cannot be
                // parsed are reduced to the same message as a null body, so the listener cannot
                // tell the cause.
                listen.updatePwdFailure("请检查您的网络");
            }
        });
    }
}
