/*
 * Loads two independent data sets for the home screen through HomeModel: home info and learn data.
 * Each outcome is forwarded to the view method of the same name. The presenter also implements the
 * model's listener interface and passes itself as the callback. Neither request depends on the
 * other, so they can be made in either order. Requests and results are skipped while getView()
 * returns null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.HomeEntity;
import com.melnoto.home.entity.LearnDataEntity;
import com.melnoto.home.mvp.contract.HomeContract;
import com.melnoto.home.mvp.model.HomeModel;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter, HomeContract.Model.getHomeInfoListen {
    HomeContract.Model mModle = new HomeModel();

    @Override
    public void getHomeInfo() {
        if (getView() != null) {
            // No progress dialog is shown for either home request. The view receives only the
            // success or failure call.
            mModle.getHomeInfo(this);
        }
    }

    @Override
    public void frontLearnData() {
        if (getView() != null) {
            mModle.frontLearnData(this);
        }
    }

    @Override
    public void getHomeInfoSuccess(HomeEntity homeEntity) {
        if (getView() != null) {
            getView().getHomeInfoSuccess(homeEntity);
        }
    }

    @Override
    public void getHomeInfoFailure(String err) {
        if (getView() != null) {
            getView().getHomeInfoFailure(err);
        }
    }

    @Override
    public void frontLearnDataSuccess(LearnDataEntity learnDataEntity) {
        if (getView() != null) {
            getView().frontLearnDataSuccess(learnDataEntity);
        }
    }

    @Override
    public void frontLearnDataFailure(String err) {
        if (getView() != null) {
            getView().frontLearnDataFailure(err);
        }
    }
}
