/*
 * Serves a course-package screen with three asynchronous requests sharing one listener. One loads
 * the package by id, one sends a favorites request for a numeric id, and one creates a preliminary
 * order from an order type, shopping-cart ids, another id and a course id. The package load checks
 * for code "200", while the favorites and pre-order calls hand any parsed body to their success
 * callback. Transport failures always yield a fixed network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.PackageEntity;
import com.melnoto.home.mvp.contract.PackageContra;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.LogUtilD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：课程套餐</p>
 */
public class PackageModule implements PackageContra.Module {

    @Override
    public void getCourseInfo(String id, PackageListen packageListen) {
        ApiUtils.getGet().getPackage(id).enqueue(new Callback<PackageEntity>() {
            @Override
            public void onResponse(Call<PackageEntity> call, Response<PackageEntity> response) {
                PackageEntity body = response.body();
                if (body!=null){
                    // The code is compared by calling equals on it, so a present body needs a
                    // non-null code; a non-"200" code forwards the server message.
                    if (body.getCode().equals("200")) {
                        packageListen.getCourseInfoSuccess(body);
                    }else {
                        packageListen.getCourseInfoFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PackageEntity> call, Throwable t) {
                packageListen.getCourseInfoFailure("请检查您的网络");
                // Logged after notifying the listener; the throwable's own message goes only to
                // the log.
                LogUtilD.e("DEV PackageModule.", "onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void courseFavorites(int id, PackageListen packageListen) {
        ApiUtils.getPost().courseFavorites(id).enqueue(new Callback<CourseFavoritesEntity>() {
            @Override
            public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                CourseFavoritesEntity body = response.body();
                if (body!=null){
                    // No code check is made: the listener gets the body as-is and must read its
                    // code to know the outcome.
                    packageListen.courseFavoritesSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<CourseFavoritesEntity> call, Throwable t) {
                packageListen.courseFavoritesFailuer("请检查您的网络");
            }
        });
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId, PackageListen packageListen) {
        // The four string arguments are passed to the API in the order they arrive; none is
        // checked or defaulted here.
        ApiUtils.getPost().preAddOrder(orderType, shopcartIds, otherId, courseId).enqueue(new Callback<PreAddOrderEntity>() {
            @Override
            public void onResponse(Call<PreAddOrderEntity> call, Response<PreAddOrderEntity> response) {
                PreAddOrderEntity body = response.body();
                // Any parsed body counts as success here; a null body is reported as a network
                // failure.
                if (body!=null){
                    packageListen.preAddOrderSuccess(body);
                }else{
                    packageListen.preAddOrderFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<PreAddOrderEntity> call, Throwable t) {
                packageListen.preAddOrderFailure("请检查您的网络");
            }
        });
    }
}
