/*
 * Fetches the micro-course index data through MicroCourseModel and forwards either the
 * MicroHomeEntity or the error text to the view. The request takes no arguments. Both the request
 * and the callbacks are ignored while getView() returns null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.MicroHomeEntity;
import com.melnoto.home.mvp.contract.MicroCourseContract;
import com.melnoto.home.mvp.model.MicroCourseModel;

public class MicroCoursePresenter extends BasePresenter<MicroCourseContract.View> implements MicroCourseContract.Presenter {

    MicroCourseContract.Model mModel = new MicroCourseModel();

    @Override
    public void getMicroCourseIndex() {
        if (getView() != null) {
            // The model reports back through the two callbacks below. No progress dialog is
            // involved.
            mModel.getMicroCourseIndex(this);
        }
    }


    @Override
    public void getMicroCourseIndexSuccess(MicroHomeEntity microHomeEntity) {
        if (getView() != null) {
            getView().getMicroCourseIndexSuccess(microHomeEntity);
        }
    }

    @Override
    public void getMicroCourseIndexFailure(String err) {
        if (getView() != null) {
            getView().getMicroCourseIndexFailure(err);
        }
    }
}
