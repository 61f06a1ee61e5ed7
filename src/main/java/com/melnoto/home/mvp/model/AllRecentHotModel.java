/*
 * Loads a page of course packages for a menu id through two methods that send the identical POST
 * request. They differ only in which listener pair receives the result, so each call's outcome
 * lands on its own success and failure methods even when both are in flight. Code "200" means
 * success, and another code forwards the body's message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.AllRecentHotEntity;
import com.melnoto.home.mvp.contract.AllRecentHotContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：最新最热 Model实现层</p>
 */
public class AllRecentHotModel implements AllRecentHotContract.Model {

    @Override
    public void getCoursePackage(String menuId, String currentPage, String pageSize, AllRecentHotListen allRecentHotListen) {
        ApiUtils.getPost().getCoursePackage(menuId, currentPage, pageSize).enqueue(new Callback<AllRecentHotEntity>() {
            @Override
            public void onResponse(Call<AllRecentHotEntity> call, Response<AllRecentHotEntity> response) {
                AllRecentHotEntity body = response.body();
                if (body!=null) {
                    // Here equals is called on the code itself, so the code field must be non-null
                    // whenever a body is present.
                    if (body.getCode().equals("200")) {
                        allRecentHotListen.getCoursePackageSuccess(body);
                    }else {
                        allRecentHotListen.getCoursePackageFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AllRecentHotEntity> call, Throwable t) {
                allRecentHotListen.getCoursePackageFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void getCoursePackage1(String menuId, String currentPage, String pageSize, AllRecentHotListen allRecentHotListen) {
        // Same endpoint and arguments as getCoursePackage; only the listener methods with the 1
        // suffix are called below.
        ApiUtils.getPost().getCoursePackage(menuId, currentPage, pageSize).enqueue(new Callback<AllRecentHotEntity>() {
            @Override
            public void onResponse(Call<AllRecentHotEntity> call, Response<AllRecentHotEntity> response) {
                AllRecentHotEntity body = response.body();
                if (body!=null) {
                    if (body.getCode().equals("200")) {
                        allRecentHotListen.getCoursePackageSuccess1(body);
                    }else {
                        allRecentHotListen.getCoursePackageFailure1(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AllRecentHotEntity> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, reaches the listener
                // with the fixed network message.
                allRecentHotListen.getCoursePackageFailure1("请检查您的网络");
            }
        });
    }
}
