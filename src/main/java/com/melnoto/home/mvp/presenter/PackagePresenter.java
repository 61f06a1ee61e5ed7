/*
 * Serves a course package screen with three model calls: loading package details from a URL, a
 * favorites request, and a pre-add-order request. Results come back through paired success and
 * failure callbacks, which forward to the view methods of the same name. Only preAddOrder shows a
 * progress dialog, and only when orderType passes NullUtils.isNotNull. Both the favorites and the
 * pre-order callbacks dismiss the dialog.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.PackageEntity;
import com.melnoto.home.mvp.contract.PackageContra;
import com.melnoto.home.mvp.model.PackageModule;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.util.NullUtils;

public class PackagePresenter extends BasePresenter<PackageContra.View> implements PackageContra.Presenter{

    PackageContra.Module mModule = new PackageModule();

    @Override
    public void getCourseInfo(String url) {
        if (getView() != null) {
            // The url is handed to the model as-is. The package details come back through
            // getCourseInfoSuccess or getCourseInfoFailure, with no dialog involved.
            mModule.getCourseInfo(url, this);
        }
    }

    @Override
    public void courseFavorites(int courseId) {
        if (getView() != null) {
            mModule.courseFavorites(courseId, this);
        }
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId) {
        // If orderType fails the NullUtils check, the call does nothing: no dialog, no request and
        // no failure callback, so the view gets no reply at all.
        if (getView() != null && NullUtils.isNotNull(orderType)) {
            getView().showProgressDialog();
            // The other three ids are passed on unchecked. This presenter is the callback for
            // preAddOrderSuccess or preAddOrderFailure.
            mModule.preAddOrder(orderType, shopcartIds, otherId, courseId, this);
        }
    }

    @Override
    public void getCourseInfoSuccess(PackageEntity response) {
        if (getView() != null) {
            getView().getCourseInfoSuccess(response);
        }
    }

    @Override
    public void getCourseInfoFailure(String err) {
        if (getView() != null) {
            getView().getCourseInfoFailure(err);
        }
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity entity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().courseFavoritesSuccess(entity);
        }
    }

    @Override
    public void courseFavoritesFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().courseFavoritesFailuer(err);
        }
    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity entity) {
        if (getView() != null) {
            // This closes the dialog opened in preAddOrder before the view handles the
            // PreAddOrderEntity.
            getView().dismissProgressDialog();
            getView().preAddOrderSuccess(entity);
        }
    }

    @Override
    public void preAddOrderFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().preAddOrderFailure(err);
        }
    }
}
