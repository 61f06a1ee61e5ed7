/*
 * Fetches paged account history through three asynchronous POST requests. Each request reports
 * back to one shared TransactionsListen through its own pair of success and failure methods.
 * getUserAccount and loadMoreAccount send the identical request with the same arguments. They
 * differ only in which listener methods they call, so the listener learns which of the two started
 * the request.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.UserAccounthistoryEntity;
import com.melnoto.mine.mvp.contract.TransactionsContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model for the account history screens. All three calls treat body code "200" as success and
 * report network errors with a fixed message. A null body is reported with that same message.
 */
public class TransactionsModel implements TransactionsContract.Model {

    @Override
    public void userAccounthistory(String actHistoryType, String currentPage, String pageSize, TransactionsListen transactionsListen) {
        ApiUtils.getPost().userAccounthistory(currentPage, pageSize).enqueue(new Callback<UserAccounthistoryEntity>() {
            @Override
            public void onResponse(Call<UserAccounthistoryEntity> call, Response<UserAccounthistoryEntity> response) {
                UserAccounthistoryEntity userAccounthistoryEntity = response.body();
                if (userAccounthistoryEntity != null) {
                    // A code other than "200" passes the server's own message to the failure
                    // method unchanged.
                    if ("200".equals(userAccounthistoryEntity.getCode())) {
                        transactionsListen.userAccounthistorySuccess(userAccounthistoryEntity);
                    } else {
                        transactionsListen.userAccounthistoryFailure(userAccounthistoryEntity.getMessage());
                    }
                } else {
                    transactionsListen.userAccounthistoryFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UserAccounthistoryEntity> call, Throwable t) {
                // A transport error gives the fixed text, not the exception's message, unlike the
                // cart list call.
                transactionsListen.userAccounthistoryFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void getUserAccount(String actHistoryType, String currentPage, String pageSize, TransactionsListen transactionsListen) {
        // The three strings are sent as given. The model neither checks nor converts them, so an
        // empty or non-numeric page reaches the server as is.
        ApiUtils.getPost().getUserAccount(actHistoryType, currentPage, pageSize).enqueue(new Callback<UserAccounthistoryEntity>() {
            @Override
            public void onResponse(Call<UserAccounthistoryEntity> call, Response<UserAccounthistoryEntity> response) {
                UserAccounthistoryEntity userAccounthistoryEntity = response.body();
                if (userAccounthistoryEntity != null) {
                    if ("200".equals(userAccounthistoryEntity.getCode())) {
                        transactionsListen.getUserAccountSuccess(userAccounthistoryEntity);
                    } else {
                        transactionsListen.getUserAccountFailure(userAccounthistoryEntity.getMessage());
                    }
                } else {
                    transactionsListen.getUserAccountFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UserAccounthistoryEntity> call, Throwable t) {
                transactionsListen.getUserAccountFailure("请检查您的网络");

            }
        });
    }

    @Override
    public void loadMoreAccount(String actHistoryType, String currentPage, String pageSize, TransactionsListen transactionsListen) {
        // The model keeps no page counter, so the caller must pass the next page number in
        // currentPage for each further page.
        ApiUtils.getPost().getUserAccount(actHistoryType, currentPage, pageSize).enqueue(new Callback<UserAccounthistoryEntity>() {
            @Override
            public void onResponse(Call<UserAccounthistoryEntity> call, Response<UserAccounthistoryEntity> response) {
                UserAccounthistoryEntity userAccounthistoryEntity = response.body();

                // Retrofit gives a null body for a non-2xx HTTP status, which is reported
                // through loadMoreAccountFailure with the network message.
                if (userAccounthistoryEntity != null) {
                    // A failed page here reports only through loadMoreAccountFailure, never
                    // getUserAccountFailure, so the listener can keep the rows it already shows.
                    if ("200".equals(userAccounthistoryEntity.getCode())) {
                        transactionsListen.loadMoreAccountSuccess(userAccounthistoryEntity);
                    } else {
                        transactionsListen.loadMoreAccountFailure(userAccounthistoryEntity.getMessage());
                    }
                } else {
                    transactionsListen.loadMoreAccountFailure("请检查您的网络");
                }

            }

            @Override
            public void onFailure(Call<UserAccounthistoryEntity> call, Throwable t) {
                transactionsListen.loadMoreAccountFailure("请检查您的网络");
            }
        });
    }
}
