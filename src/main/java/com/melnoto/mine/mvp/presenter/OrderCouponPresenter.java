/*
 * Looks up coupons usable for an order by goods ids through OrderCouponModel and hands the entity
 * or error message back to the view, with no progress dialog. It makes the same coupon request as
 * ConfirmOrderPresenter's getCouponToCreateOrder, but for its own view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.mvp.contract.OrderCouponContract;
import com.melnoto.mine.mvp.model.OrderCouponModel;

public class OrderCouponPresenter extends BasePresenter<OrderCouponContract.View> implements OrderCouponContract.Presenter {

    OrderCouponContract.Model mModel = new OrderCouponModel();

    @Override
    public void getCouponToCreateOrder(String goodids) {
        if (getView() != null) {
            // goodids is passed as given, including null.
            mModel.getCouponToCreateOrder(goodids, this);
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
