/*
 * Declares the MVP contract for confirming an order, with four operations: a pre-add step, placing
 * the order, preparing payment, and fetching coupons for the order. Each Model call takes a
 * ConfirmOrderListen that has one success and one failure callback per operation. Presenter
 * extends that listener, so it can pass itself in. The Presenter methods mirror the Model ones
 * without the listener, and the View repeats the same eight callbacks.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity;

public interface ConfirmOrderContract {
    interface Model {
        /**
         * Takes the items as a single string in jsonArray, plus address and coupon ids; unlike
         * addOrder, it has no remark, payWay or invoice parameters.
         */
        void preAddOrder(String userId, String jsonArray, String addressId, String couponId, ConfirmOrderListen listen);

        void addOrder(String userId, String jsonArray, String addressId, String couponId, String remark, String payWay, String invoice, ConfirmOrderListen listen);

        /**
         * Takes a prepared payment data string and the payment way. The result comes back only
         * through prePayOrderSuccess or prePayOrderFailure.
         */
        void prePayOrder(String prePayData, String payWay, ConfirmOrderListen listen);

        void getCouponToCreateOrder(String code, ConfirmOrderListen listen);

        interface ConfirmOrderListen {
            void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity);

            void preAddOrderFailure(String msg);

            void addOrderSuccess(AddOrderEntity addOrderEntity);

            void addOrderFailure(String msg);

            void prePayOrderSuccess(PrePayOrderEntity prePayOrderEntity);

            void prePayOrderFailure(String msg);

            void getCouponToCreateOrderSuccess(OrderCouponEntity orderCouponEntity);

            void getCouponToCreateOrderFailure(String msg);
        }
    }

    interface View extends MvpView {

        void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity);

        void preAddOrderFailure(String msg);

        void addOrderSuccess(AddOrderEntity addOrderEntity);

        void addOrderFailure(String msg);

        void prePayOrderSuccess(PrePayOrderEntity prePayOrderEntity);

        void prePayOrderFailure(String msg);

        void getCouponToCreateOrderSuccess(OrderCouponEntity orderCouponEntity);

        void getCouponToCreateOrderFailure(String msg);

    }

    interface Presenter extends Model.ConfirmOrderListen{
        void preAddOrder(String userId, String jsonArray, String addressId, String couponId);

        void addOrder(String userId, String jsonArray, String addressId, String couponId, String remark, String payWay, String invoice);

        void prePayOrder(String prePayData, String payWay);

        void getCouponToCreateOrder(String code);

    }
}
