/*
 * Drives two course-package loads that take the same subject and paging arguments, each with its
 * own pair of success and failure callbacks. The presenter keeps the two streams apart by name:
 * each callback forwards only to the view method of the same name, so results arriving through the
 * callbacks ending in 1 reach only the view's methods ending in 1. Nothing is forwarded while
 * getView() returns null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.AllRecentHotEntity;
import com.melnoto.home.mvp.contract.AllRecentHotContract;
import com.melnoto.home.mvp.model.AllRecentHotModel;

public class AllRecentHotPresenter extends BasePresenter<AllRecentHotContract.View> implements AllRecentHotContract.Presenter {

    AllRecentHotContract.Model mModel = new AllRecentHotModel();

    @Override
    public void getCoursePackage(String subjectId, String currentPage, String pageSize) {
        if (getView() != null) {
            // This is the first of the two requests, and this presenter is passed as the callback.
            mModel.getCoursePackage(subjectId, currentPage, pageSize, this);
        }
    }

    @Override
    public void getCoursePackage1(String subjectId, String currentPage, String pageSize) {
        if (getView() != null) {
            // The same three arguments go to the second model request. Its outcome is expected
            // through getCoursePackageSuccess1 or getCoursePackageFailure1 rather than the
            // unsuffixed pair.
            mModel.getCoursePackage1(subjectId, currentPage, pageSize, this);
        }
    }

    @Override
    public void getCoursePackageSuccess(AllRecentHotEntity entity) {
        if (getView() != null) {
            getView().getCoursePackageSuccess(entity);
        }
    }

    @Override
    public void getCoursePackageFailure(String err) {
        if (getView() != null) {
            getView().getCoursePackageFailure(err);
        }
    }

    @Override
    public void getCoursePackageSuccess1(AllRecentHotEntity entity) {
        if (getView() != null) {
            getView().getCoursePackageSuccess1(entity);
        }
    }

    @Override
    public void getCoursePackageFailure1(String err) {
        if (getView() != null) {
            getView().getCoursePackageFailure1(err);
        }
    }
}
