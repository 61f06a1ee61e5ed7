/*
 * Relays a paged micro-course query from the view to AllMicroCourseModel and hands the model's
 * result back to the view. Each request and each callback is skipped when getView() returns null,
 * so a detached view neither starts a load nor receives one.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.AllMicroCourseEntity;
import com.melnoto.home.mvp.contract.AllMicroCourseContract;
import com.melnoto.home.mvp.model.AllMicroCourseModel;

public class AllMicroCoursePresenter extends BasePresenter<AllMicroCourseContract.View> implements AllMicroCourseContract.Presenter {
    /**
     * One model instance is created with each presenter, and this presenter is passed to it as the
     * callback target on every request.
     */
    AllMicroCourseContract.Model mModel = new AllMicroCourseModel();

    @Override
    public void queryAllMicro(String type, String currentPage, String pageSize) {
        if (getView() != null) {
            // The type and paging arguments go to the model unchanged as strings. The model
            // answers through queryAllMicroSuccess or queryAllMicroFailure below.
            mModel.queryAllMicro(type, currentPage, pageSize, this);
        }
    }

    @Override
    public void queryAllMicroSuccess(AllMicroCourseEntity allMicroCourseEntity) {
        if (getView() != null) {
            getView().queryAllMicroSuccess(allMicroCourseEntity);
        }
    }

    @Override
    public void queryAllMicroFailure(String err) {
        if (getView() != null) {
            getView().queryAllMicroFailure(err);
        }
    }
}
