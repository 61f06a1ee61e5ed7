/*
 * Carries out the live-course detail actions against the network layer: getLiveInfo and
 * getAccessableCoupon use GET, the other four use POST. Each method enqueues one asynchronous call
 * and returns at once. Nothing is kept between calls, and each callback reaches only the listener
 * passed with its request. addComment and getAccessableCoupon also check the server's code field,
 * while the others accept any non-null body.
 */
package com.melnoto.live.mvp.model;

import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.live.mvp.contract.LiveInfoActivityContract;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method sends one request and reports to the listener; every transport failure uses the same
 * fixed text. A null body, as Retrofit returns for a non-2xx reply, is reported as a failure with
 * that same text where a progress dialog waits (getLiveInfo, preAddOrder, addComment), and
 * produces no callback elsewhere.
 */
public class LiveInfoActivityModel implements LiveInfoActivityContract.Model {

    @Override
    public void getLiveInfo(String url, LiveInfoListen liveInfoListen) {
        // The url goes to the request unchanged, and any non-null body is passed on as success
        // without looking at a code field.
        ApiUtils.getGet().liveInfo(url).enqueue(new Callback<LiveInfoEntity>() {
            @Override
            public void onResponse(Call<LiveInfoEntity> call, Response<LiveInfoEntity> response) {
                LiveInfoEntity liveInfo = response.body();
                if(liveInfo != null){
                    liveInfoListen.getLiveInfoSuccess(liveInfo);
                }else{
                    liveInfoListen.getLiveInfoFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LiveInfoEntity> call, Throwable t) {
                // Transport errors such as no connection or a timeout arrive here, and the
                // Throwable is replaced by the fixed text, so its cause is not passed on.
                liveInfoListen.getLiveInfoFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId,  LiveInfoListen liveInfoListen) {
        // A non-null body is success here even if it holds an error code, so such a code reaches
        // preAddOrderSuccess inside the entity.
        ApiUtils.getPost().preAddOrder(orderType,shopcartIds,otherId,courseId).enqueue(new Callback<PreAddOrderEntity>() {
            @Override
            public void onResponse(Call<PreAddOrderEntity> call, Response<PreAddOrderEntity> response) {
                PreAddOrderEntity preAddOrderEntity = response.body();
                if(preAddOrderEntity != null){
                    liveInfoListen.preAddOrderSuccess(preAddOrderEntity);
                }else{
                    liveInfoListen.preAddOrderFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<PreAddOrderEntity> call, Throwable t) {
                liveInfoListen.preAddOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void addComment(String type, String otherId, String content, String starNum, LiveInfoListen liveInfoListen) {
        // The third request value is null on every call; the other four come from the caller in
        // the order shown.
        ApiUtils.getPost().addComment(type,otherId,null,content,starNum).enqueue(new Callback<AddCommentEntity>() {
            @Override
            public void onResponse(Call<AddCommentEntity> call, Response<AddCommentEntity> response) {
                AddCommentEntity addCommentEntity = response.body();
                if(addCommentEntity != null){
                    // Only code "201" counts as a posted comment; e.g. a body with code "200" goes
                    // to addCommentFailuer with its own message. The constant-first equals keeps a
                    // null code from throwing.
                    if("201".equals(addCommentEntity.getCode())){
                        liveInfoListen.addCommentSuccess(addCommentEntity);
                    }else{
                        liveInfoListen.addCommentFailuer(addCommentEntity.getMessage());
                    }
                }else{
                    liveInfoListen.addCommentFailuer("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<AddCommentEntity> call, Throwable t) {
                liveInfoListen.addCommentFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void addCart(String type, String goodsid, LiveInfoListen liveInfoListen) {
        // Sends type and goodsid, with null as the third request value.
        ApiUtils.getPost().addShopcart(type,goodsid,null).enqueue(new Callback<AddShopcartEntity>() {
            @Override
            public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                AddShopcartEntity addShopcartEntity = response.body();
                // A non-null body counts as success whatever it contains; addCartFailuer is
                // reached only from onFailure.
                if(addShopcartEntity != null){
                    liveInfoListen.addCartSuccess(addShopcartEntity);
                }
            }

            @Override
            public void onFailure(Call<AddShopcartEntity> call, Throwable t) {
                liveInfoListen.addCartFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void courseFavorites(int courseId, LiveInfoListen liveInfoListen) {
        ApiUtils.getPost().courseFavorites(courseId).enqueue(new Callback<CourseFavoritesEntity>() {
            @Override
            public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                CourseFavoritesEntity courseFavoritesEntity = response.body();

                if(courseFavoritesEntity != null){
                    // Any non-null body goes to courseFavoritesSuccess; courseFavoritesFailuer is
                    // reached only through onFailure, with the fixed text.
                    liveInfoListen.courseFavoritesSuccess(courseFavoritesEntity);
                }
            }

            @Override
            public void onFailure(Call<CourseFavoritesEntity> call, Throwable t) {
                liveInfoListen.courseFavoritesFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void getAccessableCoupon(String courseId, LiveInfoListen liveInfoListen) {
        // courseId is a String here, while courseFavorites sends an int.
        ApiUtils.getGet().getAccessableCoupon(courseId).enqueue(new Callback<AccessableCouponEntity>() {
            @Override
            public void onResponse(Call<AccessableCouponEntity> call, Response<AccessableCouponEntity> response) {
                AccessableCouponEntity accessableCouponEntity = response.body();
                if (accessableCouponEntity != null) {
                    // Code "200" means success; any other code, null included, sends the body's
                    // own message to getAccessableCouponFailure. For example, code "500" passes
                    // that body's message rather than the fixed text.
                    if ("200".equals(accessableCouponEntity.getCode())) {
                        liveInfoListen.getAccessableCouponSuccess(accessableCouponEntity);
                    }else{
                        liveInfoListen.getAccessableCouponFailure(accessableCouponEntity.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccessableCouponEntity> call, Throwable t) {
                liveInfoListen.getAccessableCouponFailure("请检查您的网络");
            }
        });
    }
}
