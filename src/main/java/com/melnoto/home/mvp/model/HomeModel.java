/*
 * Fetches the home screen data and the front-page learning data with two independent GET calls,
 * each reporting back through the same listener object. Code "200" counts as success and other
 * codes forward the server message. A null body or a transport failure produces a fixed network
 * message. The learning-data call also treats code "401" as a signal to clear the stored login,
 * and it still hands the body to the success callback.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.HomeEntity;
import com.melnoto.home.entity.LearnDataEntity;
import com.melnoto.home.mvp.contract.HomeContract;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：首页 Model实现层</p>
 */
public class HomeModel implements HomeContract.Model {

    @Override
    public void getHomeInfo(getHomeInfoListen getHomeInfoListen) {
        ApiUtils.getGet().getHomeInfo().enqueue(new Callback<HomeEntity>() {
            @Override
            public void onResponse(Call<HomeEntity> call, Response<HomeEntity> response) {
                HomeEntity body = response.body();
                if (body!=null) {
                    if ("200".equals(body.getCode())) {
                        getHomeInfoListen.getHomeInfoSuccess(body);
                    }else {
                        getHomeInfoListen.getHomeInfoFailure(body.getMessage());
                    }
                }else {
                    getHomeInfoListen.getHomeInfoFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<HomeEntity> call, Throwable t) {
                getHomeInfoListen.getHomeInfoFailure("请检查您的网络");
                // The throwable's message is logged only here, after the listener has been
                // notified; the listener itself never receives it.
                LogUtilD.e("DEV HomeModel.", "onFailure/ getHomeInfo = " + t.getMessage());
            }
        });
    }

    @Override
    public void frontLearnData(getHomeInfoListen getHomeInfoListen) {
        ApiUtils.getGet().frontLearnData().enqueue(new Callback<LearnDataEntity>() {
            @Override
            public void onResponse(Call<LearnDataEntity> call, Response<LearnDataEntity> response) {
                LearnDataEntity body = response.body();
                // A null body is reported as a network failure.
                if (body!=null) {
                    if ("200".equals(body.getCode())) {
                        getHomeInfoListen.frontLearnDataSuccess(body);
                    } else if ("401".equals(body.getCode())) {
                        UserInfoPrefrenceManager.getInstance().logout();
                        getHomeInfoListen.frontLearnDataSuccess(body);
                    } else {
                        getHomeInfoListen.frontLearnDataFailure(body.getMessage());
                    }

                } else {
                    getHomeInfoListen.frontLearnDataFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<LearnDataEntity> call, Throwable t) {
                getHomeInfoListen.frontLearnDataFailure("请检查您的网络");
                LogUtilD.e("DEV HomeModel.", "onFailure/ frontLearnData = " + t.getMessage());
            }
        });
    }
}
