/*
 * Declares the MVP contract for one page of the user's coupons, filtered by a state string.
 * Presenter extends CouponListen so it can be the listener passed to Model.getMyCouponListPage.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.CouponEntity;

public interface CouponContract {

    interface Model {

        /**
         * All three request values are strings, including the page number.
         */
        void getMyCouponListPage(String userId, String state, String currentPage, CouponListen listen);

        interface CouponListen {
            void getMyCouponListPageSuccess(CouponEntity couponEntity);

            void getMyCouponListPageFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getMyCouponListPageSuccess(CouponEntity couponEntity);

        void getMyCouponListPageFailure(String message);

    }

    interface Presenter extends Model.CouponListen{
        void getMyCouponListPage(String userId, String state, String currentPage);

    }

}
