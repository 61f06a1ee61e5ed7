/*
 * Declares the MVP contract for orders: fetching a page of orders by state, cancelling an order,
 * and posting a comment on an order. Presenter extends OrderCenterListen, whose callbacks the View
 * repeats, so it can pass itself to each Model call.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.OrderListEntity;

public interface OrderCenterContract {

    interface Model {
        void getOrderList(String state, String currentPage, String pageSize, OrderCenterListen listen);

        void cancelOrder(String orderId, OrderCenterListen listen);

        void addComment(String orderId, String sku, String content, String rank, String images, OrderCenterListen listen);

        interface OrderCenterListen {
            void getOrderSuccess(OrderListEntity orderListEntity);

            void getOrderFailure(String msg);

            void cancelOrderSuccess(CancelOrderEntity orderEntity);

            void cancelOrderFailure(String msg);


            void addCommentSuccess(AddCommentEntity addCommentEntity);

            void addCommentFailure(String msg);

        }
    }

    interface View extends MvpView {
        void getOrderSuccess(OrderListEntity orderListEntity);

        void getOrderFailure(String msg);


        void cancelOrderSuccess(CancelOrderEntity orderEntity);

        void cancelOrderFailure(String msg);


        void addCommentSuccess(AddCommentEntity addCommentEntity);

        void addCommentFailure(String msg);

        String getUrl();

        String getStates();

        String getCurrentPage();

        String getPageSize();

    }

    interface Presenter extends Model.OrderCenterListen {
        /**
         * Takes state directly, even though the View also offers getStates, getCurrentPage and
         * getPageSize for the request values.
         */
        void getOrderList(String state);

        /**
         * Takes no order id, although Model.cancelOrder needs one, and no View getter here
         * supplies it.
         */
        void cancelOrder();

        void addComment(String orderId, String sku, String content, String rank, String images);

    }

}
