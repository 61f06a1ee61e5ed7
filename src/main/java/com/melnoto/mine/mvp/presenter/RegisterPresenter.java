/*
 * Handles sign-up through RegisterModel with two requests: a verification code for the view's
 * mobile number, and a register request that sends that code with the other form fields. Both
 * requests show a progress dialog that the matching callback dismisses before notifying the view.
 * A successful registration marks the session logged in.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.mvp.contract.RegisterContract;
import com.melnoto.mine.mvp.model.RegisterModel;
import com.melnoto.util.UserInfoPrefrenceManager;

/**
 * It also implements RegisterContract.Model.RegisterListen, which lets it be the listener passed
 * to the model in both requests.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter , RegisterContract.Model.RegisterListen {

    RegisterContract.Model mModel = new RegisterModel();


    @Override
    public void getVerifyCode() {
        if (getView() != null) {
            // Only the mobile number is needed. If it is null, no dialog is shown and no code is
            // requested.
            if (getView().getMobile() != null) {
                getView().showProgressDialog();
                mModel.getVerifyCode(getView().getMobile(), this);
            }
        }
    }

    @Override
    public void register() {
        if (getView() != null) {
            // Email and confirmPwd are sent but not checked, so either may be null. The other four
            // fields must all be non-null for the request to go out.
            if (getView().getPassword() != null && getView().getMobile() != null &&
                    getView().getRegisterCode() != null && getView().getShowName() != null) {
                getView().showProgressDialog();
                mModel.register(
                        getView().getEmail(),
                        getView().getPassword(),
                        getView().getMobile(),
                        getView().getRegisterCode(),
                        getView().getShowName(),
                        getView().getConfirmPwd(),
                        this);
            }
        }
    }

    @Override
    public void getVerifyCodeSuccess(VerifyCodeEntity verifyCodeEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getVerifyCodeSuccess(verifyCodeEntity);
        }
    }

    @Override
    public void getVerifyCodeFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getVerifyCodeFailure(err);
        }
    }

    @Override
    public void RegisterSuccess(LoginEntity loginEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().RegisterSuccess(loginEntity);
            // The session is marked logged in after the view is notified, and without the user
            // info, head or name writes that LoginPresenter makes. If no view is attached, this
            // step is skipped as well.
            UserInfoPrefrenceManager.getInstance().login();
        }
    }

    @Override
    public void RegisterFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().RegisterFailure(err);
        }
    }
}
