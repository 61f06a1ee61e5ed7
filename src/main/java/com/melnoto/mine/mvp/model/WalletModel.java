/*
 * Fetches the user account record with one asynchronous GET through ApiUtils and passes the
 * outcome to the caller's WalletListen.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.UserAccountEntity;
import com.melnoto.mine.mvp.contract.WalletContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletModel implements WalletContract.Model {
    @Override
    public void userAccount(WalletListen listen) {
        ApiUtils.getGet().userAccount().enqueue(new Callback<UserAccountEntity>() {
            @Override
            public void onResponse(Call<UserAccountEntity> call, Response<UserAccountEntity> response) {
                UserAccountEntity userAccountEntity = response.body();
                if (userAccountEntity != null) {
                    // Success requires body code "200"; any other code passes the server's message
                    // to userAccountFailure.
                    if ("200".equals(userAccountEntity.getCode())) {
                        listen.userAccountSuccess(userAccountEntity);
                    } else {
                        listen.userAccountFailure(userAccountEntity.getMessage());

                    }
                }
            }

            @Override
            public void onFailure(Call<UserAccountEntity> call, Throwable t) {
                // A transport error reports the fixed network text rather than the exception's
                // message.
                listen.userAccountFailure("请检查您的网络");
            }
        });
    }
}
