/*
 * Submits a password change for an account with a verification code through ChangePasswordModel
 * and hands the model's result back to the view, showing a progress dialog for the duration of the
 * request.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.UpdatePwdEntity;
import com.melnoto.mine.mvp.contract.ChangePasswordContract;
import com.melnoto.mine.mvp.model.ChangePasswordModel;
import com.melnoto.util.NullUtils;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    ChangePasswordContract.Model mModel = new ChangePasswordModel();

    @Override
    public void updatePwd(String type, String account, String verifyCode, String nPwd, String confirmPwd) {
        if (getView() != null) {
            // All five arguments, including confirmPwd, go through the check, but nPwd is not
            // compared with confirmPwd here. If the check fails, the call does nothing and the
            // view gets no callback.
            if (NullUtils.isNotNull(type, account, verifyCode, nPwd, confirmPwd)) {
                getView().showProgressDialog();
                mModel.updatePwd(type, account, verifyCode, nPwd, confirmPwd, this);
            }
        }
    }

    @Override
    public void updatePwdSuccess(UpdatePwdEntity updatePwdEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updatePwdSuccess(updatePwdEntity);
        }
    }

    @Override
    public void updatePwdFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updatePwdFailure(err);
        }
    }
}
