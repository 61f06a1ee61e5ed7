/*
 * Loads one page of the user's coupons filtered by status through an asynchronous GET, with page
 * number and size passed through as strings. The reply goes to the listener's success callback
 * with the whole entity or to its failure callback with a message, once per request.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.CouponEntity;
import com.melnoto.mine.mvp.contract.CouponContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponModel implements CouponContract.Model {
    @Override
    public void getMyCouponListPage(String status, String currentPage, String pageSize, final CouponListen listen) {
        // The paging values go out unchanged, so whether pages start at 0 or 1 is decided by the
        // caller and the server, not here.
        ApiUtils.getGet().getMyCouponListPage(status,currentPage,pageSize).enqueue(new Callback<CouponEntity>() {
            @Override
            public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                CouponEntity myCoupon = response.body();
                if (myCoupon!=null){
                    // Success only on "200". Other codes hand on the server message, and a null
                    // body reports the network failure.
                    if ("200".equals(myCoupon.getCode())){
                        listen.getMyCouponListPageSuccess(myCoupon);
                    }else{
                        listen.getMyCouponListPageFailure(myCoupon.getMessage());
                    }
                }else{
                    listen.getMyCouponListPageFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<CouponEntity> call, Throwable t) {
                listen.getMyCouponListPageFailure("请检查您的网络");
            }
        });
    }
}
