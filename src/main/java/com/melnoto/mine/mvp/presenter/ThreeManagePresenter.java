/*
 * Presenter for third-party account actions: listing, login, register, bind and unbind. Every
 * method body is empty, and the class holds no view or model, so each call returns with no effect.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.mine.mvp.contract.ThreeManageContract;

/**
 * Unlike the other presenters in this package, it does not extend BasePresenter.
 */
public class ThreeManagePresenter implements ThreeManageContract.Presenter {
    @Override
    public void thirdPartList() {

    }

    @Override
    public void thirdPartLogin(String profiletype, String openId, String accessToken) {

    }

    @Override
    public void thirdPartLoginRegister(String profiletype, String openId, String accessToken, String mobile, String registerCode, String password, String confirmPwd) {

    }

    @Override
    public void thirdPartLoginBind(String profiletype, String openId, String accessToken, String type, String account, String password) {

    }

    @Override
    public void bindThirdPart(String profiletype, String openId, String accessToken) {

    }

    @Override
    public void unbindThirdPart(String id) {

    }
}
