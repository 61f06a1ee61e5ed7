/*
 * Drives the order-confirmation steps against the API: a pre-check of the order, creating the
 * order, pre-paying it and fetching the coupons usable for the chosen goods. Each method fires one
 * asynchronous Retrofit request and maps the reply's string code onto the listener's success or
 * failure callback, and the codes that count as success differ from call to call. The class holds
 * no state between calls, so the order in which these steps run is left to the caller. A transport
 * error on any request ends in the fixed network message.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity;
import com.melnoto.mine.mvp.contract.ConfirmOrderContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOrderModel implements ConfirmOrderContract.Model {
    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId, final ConfirmOrderListen listen) {
        ApiUtils.getPost().preAddOrder(orderType,shopcartIds,otherId,courseId).enqueue(new Callback<PreAddOrderEntity>() {
            @Override
            public void onResponse(Call<PreAddOrderEntity> call, Response<PreAddOrderEntity> response) {
                PreAddOrderEntity preAddOrderEntity = response.body();
                if (preAddOrderEntity!=null){
                    // Both "201" and "404" hand the whole entity to the success callback, so the
                    // listener has to read the code itself to tell the two outcomes apart.
                    if ("201".equals(preAddOrderEntity.getCode())){
                        listen.preAddOrderSuccess(preAddOrderEntity);
                    } else if("404".equals(preAddOrderEntity.getCode())){

                        listen.preAddOrderSuccess(preAddOrderEntity);
                    }else{
                        listen.preAddOrderFailure(preAddOrderEntity.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<PreAddOrderEntity> call, Throwable t) {
                listen.preAddOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void prePayOrder(String orderId, String payType, final ConfirmOrderListen listen) {
        ApiUtils.getPost().prePayOrder(orderId,payType).enqueue(new Callback<PrePayOrderEntity>() {
            @Override
            public void onResponse(Call<PrePayOrderEntity> call, Response<PrePayOrderEntity> response) {
                PrePayOrderEntity prePayOrder = response.body();
                if (prePayOrder!=null){
                    // Only "201" succeeds; a non-2xx HTTP reply gives Retrofit a null body, so it
                    // produces the network message even when the server sent an error text.
                    if ("201".equals(prePayOrder.getCode())){
                        listen.prePayOrderSuccess(prePayOrder);
                    }else{
                        listen.prePayOrderFailure(prePayOrder.getMessage());
                    }
                }else{
                    listen.prePayOrderFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<PrePayOrderEntity> call, Throwable t) {
                listen.prePayOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void addOrder(String orderType, String payType, String shopcartIds, String otherId, String courseId, String couponcode, String des, final ConfirmOrderListen listen) {
        ApiUtils.getPost().addOrder(orderType,shopcartIds,otherId,courseId,couponcode,des).enqueue(new Callback<AddOrderEntity>() {
            @Override
            public void onResponse(Call<AddOrderEntity> call, Response<AddOrderEntity> response) {
                AddOrderEntity addOrder = response.body();
                if (addOrder!=null){
                    // Three codes count as success here: "201", "1003" and "1002". For example, a
                    // reply with code "1002" reaches addOrderSuccess with its entity, not
                    // addOrderFailure, so the listener reads the code to know which case it got.
                    if ("201".equals(addOrder.getCode())||"1003".equals(addOrder.getCode())||"1002".equals(addOrder.getCode())){
                        listen.addOrderSuccess(addOrder);
                    }else{
                        listen.addOrderFailure(addOrder.getMessage());
                    }
                }else{
                    listen.addOrderFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<AddOrderEntity> call, Throwable t) {
                listen.addOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void getCouponToCreateOrder(String goodids, final ConfirmOrderListen listen) {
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
