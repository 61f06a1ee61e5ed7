/*
 * Fetches one order from a url the caller builds and gives the listener exactly one outcome. That
 * outcome is the entity when its code is "200", and otherwise the server's message or a fixed
 * network hint.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.OrderDetailEntity;
import com.melnoto.mine.mvp.contract.OrderDetailContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one order from the full address the view builds (getOrderById/{id}).
 */
public class OrderDetailModel implements OrderDetailContract.Model {
    @Override
    public void getOrderDetail(String url, final OrderDetailListen listen) {
        // The url is passed through whole, and the call is queued, so results arrive later in the
        // callbacks.
        ApiUtils.getGet().getOrderById(url).enqueue(new Callback<OrderDetailEntity>() {
            @Override
            public void onResponse(Call<OrderDetailEntity> call, Response<OrderDetailEntity> response) {
                OrderDetailEntity orderDetail = response.body();
                if (orderDetail != null) {
                    // The literal comes first so that a null code falls to the failure branch
                    // rather than throwing.
                    if ("200".equals(orderDetail.getCode())) {
                        listen.getOrderDetailSuccess(orderDetail);
                    } else {
                        listen.getOrderDetailFailure(orderDetail.getMessage());
                    }
                } else {
                    listen.getOrderDetailFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<OrderDetailEntity> call, Throwable t) {
                listen.getOrderDetailFailure("请检查您的网络");
            }
        });
    }
}
