/*
 * Fetches one page of the user's coupons filtered by status through CouponModel and forwards the
 * entity or error message to the view. No progress dialog is shown or dismissed.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.CouponEntity;
import com.melnoto.mine.mvp.contract.CouponContract;
import com.melnoto.mine.mvp.model.CouponModel;

public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {

    CouponContract.Model mModel = new CouponModel();

    @Override
    public void getMyCouponListPageSuccess(CouponEntity couponEntity) {
        if (getView() != null) {
            getView().getMyCouponListPageSuccess(couponEntity);
        }
    }

    @Override
    public void getMyCouponListPageFailure(String err) {
        if (getView() != null) {
            getView().getMyCouponListPageFailure(err);
        }
    }

    @Override
    public void getMyCouponListPage(String status, String currentPage, String pageSize) {
        if (getView() != null) {
            // status, currentPage and pageSize are passed exactly as received, with no null check.
            mModel.getMyCouponListPage(status,currentPage,pageSize, this);
        }
    }
}
