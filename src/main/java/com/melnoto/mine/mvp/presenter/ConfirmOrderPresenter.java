/*
 * Handles order confirmation through four requests to ConfirmOrderModel: a pre-add request, an add
 * request that creates an order, a pre-pay request for an order id and pay type, and a coupon
 * lookup by goods ids. Each request passes this presenter as the callback, and each result is
 * forwarded to the view method of the same name. addOrder and prePayOrder show a progress dialog
 * that their callbacks dismiss. preAddOrder and the coupon lookup show none.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity;
import com.melnoto.mine.mvp.contract.ConfirmOrderContract;
import com.melnoto.mine.mvp.model.ConfirmOrderModel;
import com.melnoto.util.NullUtils;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {

    ConfirmOrderContract.Model mModel = new ConfirmOrderModel();

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId) {
        if (getView() != null) {
            // Only orderType is checked. shopcartIds, otherId and courseId may be null and are
            // passed to the model as given.
            if (NullUtils.isNotNull(orderType)) {
                mModel.preAddOrder(orderType, shopcartIds, otherId, courseId, this);
            }
        }
    }

    @Override
    public void addOrder(String orderType, String payType, String shopcartIds, String otherId, String courseId, String couponcode, String des) {
        if (getView() != null) {
            // As in preAddOrder, only orderType is checked, and payType, couponcode and des go to
            // the model unchecked. The progress dialog is shown only when the check passes.
            if (NullUtils.isNotNull(orderType)) {
                getView().showProgressDialog();
                mModel.addOrder(orderType, payType, shopcartIds, otherId, courseId, couponcode, des, this);
            }
        }
    }

    @Override
    public void prePayOrder(String orderId, String payType) {
        if (getView() != null) {
            // Both orderId and payType must pass the check before the dialog appears and the
            // request is sent.
            if (NullUtils.isNotNull(orderId, payType)) {
                getView().showProgressDialog();
                mModel.prePayOrder(orderId, payType, this);
            }
        }
    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        if (getView() != null) {
            // The dismiss runs here although preAddOrder itself shows no dialog.
            getView().dismissProgressDialog();
            getView().preAddOrderSuccess(preAddOrderEntity);
        }
    }

    @Override
    public void preAddOrderFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().preAddOrderFailure(err);
        }
    }

    @Override
    public void prePayOrderSuccess(PrePayOrderEntity prePayOrderEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().prePayOrderSuccess(prePayOrderEntity);
        }
    }

    @Override
    public void prePayOrderFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().prePayOrderFailure(err);
        }
    }

    @Override
    public void addOrderSuccess(AddOrderEntity addOrderEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addOrderSuccess(addOrderEntity);
        }
    }

    @Override
    public void addOrderFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addOrderFailure(err);
        }
    }

    @Override
    public void getCouponToCreateOrder(String goodids) {
        if (getView() != null) {
            // goodids is passed without a null check. The coupon callbacks neither show nor
            // dismiss a dialog, so they can arrive while an addOrder or prePayOrder dialog is
            // still open.
            mModel.getCouponToCreateOrder(goodids,this);
        }
    }

    @Override
    public void getCouponToCreateOrderSuccess(OrderCouponEntity couponEntity) {
        if (getView() != null) {
            getView().getCouponToCreateOrderSuccess(couponEntity);
        }
    }

    @Override
    public void getCouponToCreateOrderFailure(String err) {
        if (getView() != null) {
            getView().getCouponToCreateOrderFailure(err);
        }
    }
}
