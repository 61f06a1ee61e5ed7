/*
 * Declares the MVP contract for loading one order's detail by id. Presenter extends
 * OrderDetailListen so it can pass itself as the listener, and the View declares the same two
 * callbacks.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.OrderDetailEntity;

public interface OrderDetailContract {

    interface Model {
        void getOrderDetail(String orderId, OrderDetailListen listen);

        interface OrderDetailListen {
            void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity);

            void getOrderDetailFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity);

        void getOrderDetailFailure(String msg);

    }

    interface Presenter extends Model.OrderDetailListen {
        void getOrderDetail(String orderId);

    }

}
