/*
 * Fetches the detail of one order from a url through OrderDetailModel. It shows a progress dialog
 * for the request and dismisses it in the success or failure callback before forwarding the result
 * to the view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.OrderDetailEntity;
import com.melnoto.mine.mvp.contract.OrderDetailContract;
import com.melnoto.mine.mvp.model.OrderDetailModel;
import com.melnoto.util.NullUtils;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    OrderDetailContract.Model mModel = new OrderDetailModel();

    @Override
    public void getOrderDetail(String url) {
        if (getView() != null) {
            // When url fails the check, no dialog appears and no callback follows.
            if (NullUtils.isNotNull(url)) {
                getView().showProgressDialog();
                mModel.getOrderDetail(url, this);
            }
        }
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getOrderDetailSuccess(orderDetailEntity);
        }
    }

    @Override
    public void getOrderDetailFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getOrderDetailFailure(err);
        }
    }
}
