/*
 * Fetches the coupons that can apply to a set of goods, whose ids are given as one string, through
 * an asynchronous GET, and passes the entity to the listener when the code is "200". The same
 * request also appears in the order-confirmation model, where it reports to that model's own
 * listener type.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.mvp.contract.OrderCouponContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCouponModel implements OrderCouponContract.Model{
    @Override
    public void getCouponToCreateOrder(String goodids, final OrderCouponListen listen) {
        ApiUtils.getGet().getCouponToCreateOrder(goodids).enqueue(new Callback<OrderCouponEntity>() {
            @Override
            public void onResponse(Call<OrderCouponEntity> call, Response<OrderCouponEntity> response) {
                OrderCouponEntity orderCoupon = response.body();
                if (orderCoupon!=null){
                    if ("200".equals(orderCoupon.getCode())){
                        listen.getCouponToCreateOrderSuccess(orderCoupon);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderCouponEntity> call, Throwable t) {
                listen.getCouponToCreateOrderFailure("请检查您的网络");
            }
        });
    }
}
