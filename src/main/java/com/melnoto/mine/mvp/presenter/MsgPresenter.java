/*
 * Loads a page of messages and deletes a message through MsgModel. Each request shows a progress
 * dialog, and whichever callback comes back dismisses it before passing the result or error on to
 * the view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.DeleteMsgEntity;
import com.melnoto.mine.entity.MsgEntity;
import com.melnoto.mine.mvp.contract.MsgContract;
import com.melnoto.mine.mvp.model.MsgModel;

public class MsgPresenter extends BasePresenter<MsgContract.View> implements MsgContract.Presenter {

    MsgContract.Model mModel = new MsgModel();

    @Override
    public void getMsg() {
        if (getView() != null) {
            // Both page values come from the view. If either is null, no request is made and no
            // dialog is shown.
            if (getView().getCurrentPage() != null && getView().getPageSize() != null) {
                getView().showProgressDialog();
                mModel.getMsg(getView().getCurrentPage(), getView().getPageSize(), this);
            }
        }
    }

    @Override
    public void delMsg(String url) {
        if (getView() != null) {
            // url is not checked, so a null value reaches the model, and the dialog is shown
            // before the call either way.
            getView().showProgressDialog();
            mModel.delMsg(url, this);
        }
    }

    @Override
    public void getMsgSuccess(MsgEntity msgEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getMsgSuccess(msgEntity);
        }
    }

    @Override
    public void getMsgFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getMsgFailure(err);
        }
    }

    @Override
    public void delMsgSuccess(DeleteMsgEntity deleteMsgEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().delMsgSuccess(deleteMsgEntity);
        }
    }

    @Override
    public void delMsgFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().delMsgFailure(err);
        }
    }
}
