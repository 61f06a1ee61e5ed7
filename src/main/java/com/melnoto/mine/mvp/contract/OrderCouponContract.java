/*
 * Declares a single-call MVP contract that fetches coupons for an order from a code string. It
 * repeats the coupon methods of ConfirmOrderContract as a standalone contract.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.OrderCouponEntity;

public interface OrderCouponContract {
    interface Model {
        /**
         * The result comes back through the listener's success or failure callback, which
         * Presenter inherits.
         */
        void getCouponToCreateOrder(String code, OrderCouponListen listen);

        interface OrderCouponListen {

            void getCouponToCreateOrderSuccess(OrderCouponEntity orderCouponEntity);

            void getCouponToCreateOrderFailure(String msg);
        }
    }

    interface View extends MvpView {


        void getCouponToCreateOrderSuccess(OrderCouponEntity orderCouponEntity);

        void getCouponToCreateOrderFailure(String msg);

    }

    interface Presenter extends Model.OrderCouponListen {
        void getCouponToCreateOrder(String code);

    }
}
