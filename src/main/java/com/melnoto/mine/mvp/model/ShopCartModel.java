/*
 * Loads one page of the shopping cart and deletes cart entries, each as an asynchronous Retrofit
 * call whose outcome goes to the caller's ShopCartListen. The list request is a POST that accepts
 * any parsed body. The delete is a GET that counts as done only when the body code is "204".
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.DeleteShopCartEntity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.mine.mvp.contract.ShopCartContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCartModel implements ShopCartContract.Model {

    @Override
    public void getShopCart(String type, String currentPage, String pageSize, ShopCartListen shopCartListen) {
        // type, currentPage and pageSize are passed through unchanged as strings, so any number
        // formatting is the caller's job.
        ApiUtils.getPost().getShopCartList(type, currentPage, pageSize).enqueue(new Callback<ShopCartEntity>() {
            @Override
            public void onResponse(Call<ShopCartEntity> call, Response<ShopCartEntity> response) {
                ShopCartEntity shopCartEntity = response.body();
                // Any non-null body counts as success because the list call checks no code. A null
                // body is reported as a network failure.
                if (shopCartEntity != null) {
                    shopCartListen.getShopCartSuccess(shopCartEntity);
                } else {
                    shopCartListen.getShopCartFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<ShopCartEntity> call, Throwable t) {
                // Unlike the other failure paths here, a transport error reports the exception's
                // own message, which can be null.
                shopCartListen.getShopCartFailure(t.getMessage());
            }
        });
    }

    @Override
    public void deleteShopCart(String url, ShopCartListen shopCartListen) {
        // The caller builds the request target and passes it as url; this method adds nothing to
        // it.
        ApiUtils.getGet().deleteShopcart(url).enqueue(new Callback<DeleteShopCartEntity>() {
            @Override
            public void onResponse(Call<DeleteShopCartEntity> call, Response<DeleteShopCartEntity> response) {
                DeleteShopCartEntity deleteShopCartEntity=response.body();
                if (deleteShopCartEntity!=null){
                    // Only "204" succeeds, so a "200" body still goes to deleteShopCartFailure
                    // with its message.
                    if ("204".equals(deleteShopCartEntity.getCode())){
                        shopCartListen.deleteShopCartSuccess(deleteShopCartEntity);
                    }else {
                        shopCartListen.deleteShopCartFailure(deleteShopCartEntity.getMessage());

                    }
                }else {
                    shopCartListen.deleteShopCartFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<DeleteShopCartEntity> call, Throwable t) {
                shopCartListen.deleteShopCartFailure("请检查您的网络");

            }
        });
    }
}
