/*
 * Lists orders by state with paging, cancels an order, and posts a comment with a star count on an
 * order, each through OrderCenterModel. Results are forwarded to the matching view method. None of
 * these requests shows or dismisses a progress dialog.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.mvp.contract.OrderCenterContract;
import com.melnoto.mine.mvp.model.OrderCenterModel;
import com.melnoto.util.NullUtils;

public class OrderCenterPresenter extends BasePresenter<OrderCenterContract.View> implements OrderCenterContract.Presenter {

    OrderCenterContract.Model mModel = new OrderCenterModel();

    @Override
    public void getOrderList(String states) {
        if (getView() != null) {
            if (NullUtils.isNotNull(getView().getStates())) {
                // currentPage and pageSize are read from the view and passed without a null check.
                mModel.getOrderList(states,getView().getCurrentPage(),getView().getPageSize(), this);
            }

        }
    }

    @Override
    public void cancelOrder() {
        if (getView() != null) {
            // The view supplies the url for the cancel request. A url that fails the check means
            // no request and no callback.
            if (NullUtils.isNotNull(getView().getUrl())) {
                mModel.cancelOrder(getView().getUrl(), this);
            }
        }
    }

    @Override
    public void addComment(String type, String otherId, String orderNo, String content,String starNum) {
        if (getView() != null) {
            // No argument is checked, so any null values go straight to the model.
            mModel.addComment(type, otherId,orderNo,content,starNum, this);
        }
    }

    @Override
    public void getOrderSuccess(OrderListEntity orderListEntity) {
        if (getView() != null) {
            getView().getOrderSuccess(orderListEntity);
        }
    }

    @Override
    public void getOrderFailure(String err) {
        if (getView() != null) {
            getView().getOrderFailure(err);
        }
    }

    @Override
    public void cancelOrderSuccess(CancelOrderEntity cancelOrderEntity) {
        if (getView() != null) {
            getView().cancelOrderSuccess(cancelOrderEntity);
        }
    }

    @Override
    public void cancelOrderFailure(String err) {
        if (getView() != null) {
            getView().cancelOrderFailure(err);
        }
    }

    @Override
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        if (getView() != null) {
            getView().addCommentSuccess(addCommentEntity);
        }
    }

    @Override
    public void addCommentFailure(String err) {
        if (getView() != null) {
            getView().addCommentFailure(err);
        }
    }


}
