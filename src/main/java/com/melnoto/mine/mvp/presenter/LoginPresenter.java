/*
 * Logs a user in by account and password, or with a third-party profile, or by binding such a
 * profile to an account, each through LoginModel. loginSuccess is the one callback here that
 * writes to UserInfoPrefrenceManager. It stores the entity, mobile, head image and display name
 * and marks the session logged in before telling the view. The failure callbacks only dismiss the
 * dialog and forward to the view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.mvp.contract.LoginContract;
import com.melnoto.mine.mvp.model.LoginModel;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    LoginContract.Model mModel = new LoginModel();

    @Override
    public void login() {
        if (getView() != null) {
            // Type, account and password are read from the view. A null in any of them skips the
            // request and shows no dialog.
            if (getView().getType() != null && getView().getAccount() != null && getView().getPwd() != null) {
                getView().showProgressDialog();
                mModel.login(getView().getType(),getView().getAccount(),getView().getPwd(),this);
            }
        }
    }

    @Override
    public void thirdPartLogin(String profiletype, String openId, String accessToken, String unionid) {
        if (getView() != null) {
            // unionid is left out of the check and may be null when passed on.
            if (NullUtils.isNotNull(profiletype, openId, accessToken)) {
                getView().showProgressDialog();
                mModel.thirdPartLogin(profiletype, openId, accessToken, unionid, this);
            }
        }
    }

    @Override
    public void thirdPartLoginBind(String profiletype, String openId, String accessToken, String type, String account, String password, String unionid) {
        if (getView() != null) {
            // The same profile fields as thirdPartLogin are checked, plus the account fields, and
            // unionid again goes unchecked.
            if (NullUtils.isNotNull(profiletype, openId, accessToken, type, account, password)) {
                getView().showProgressDialog();
                mModel.thirdPartLoginBind(profiletype, openId, accessToken, type, account, password, unionid, this);
            }
        }
    }

    @Override
    public void loginSuccess(LoginEntity loginEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // The preference writes come before the view is notified, so the view's loginSuccess
            // runs with the user already stored. getData().getUser() is dereferenced three times,
            // so a null data or user throws here after the dialog has already been dismissed.
            UserInfoPrefrenceManager.getInstance().setUserInfo(loginEntity);
            UserInfoPrefrenceManager.getInstance().setMobile(loginEntity.getData().getUser().getMobile());
            UserInfoPrefrenceManager.getInstance().login();
            UserInfoPrefrenceManager.getInstance().setUserHead(loginEntity.getData().getUser().getPicImg());
            UserInfoPrefrenceManager.getInstance().setName(loginEntity.getData().getUser().getShowName());
            getView().loginSuccess(loginEntity);
        }
    }

    @Override
    public void loginFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().loginFailure(err);
        }
    }

    /**
     * The view receives the entity instead of an error string. No login state is stored, and the
     * progress dialog is dismissed.
     */
    @Override
    public void thirdPartLoginFailure(LoginEntity loginEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().thirdPartLoginFailure(loginEntity);
        }
    }
}
