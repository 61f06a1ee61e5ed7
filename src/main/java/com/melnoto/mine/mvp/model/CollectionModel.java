/*
 * Asks for one page of collection items at a url the caller builds and gives the listener exactly
 * one outcome. That outcome is the entity when its code is "200", and a message otherwise.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.CollectionEntity;
import com.melnoto.mine.mvp.contract.CollectionContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one page of favourites from the list address the view builds (one per sell type).
 */
public class CollectionModel implements CollectionContract.Model {
    @Override
    public void getCollection(String url, String currentPage, String pageSize, final CollectionListen listen) {
        // The call is enqueued, so the listener is called later, not before this method returns.
        ApiUtils.getPost().getCollection(url, currentPage, pageSize).enqueue(new Callback<CollectionEntity>() {
            @Override
            public void onResponse(Call<CollectionEntity> call, Response<CollectionEntity> response) {
                CollectionEntity collection = response.body();
                if (collection != null) {
                    // The literal comes first so that a null code takes the failure branch with
                    // the server's message instead of throwing.
                    if ("200".equals(collection.getCode())) {
                        listen.getCollectionSuccess(collection);
                    } else {
                        listen.getCollectionFailure(collection.getMessage());
                    }
                } else {
                    // A null body, as Retrofit gives for unsuccessful HTTP replies, gets the same
                    // fixed hint as onFailure.
                    listen.getCollectionFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<CollectionEntity> call, Throwable t) {
                listen.getCollectionFailure("请检查您的网络");
            }
        });
    }
}
