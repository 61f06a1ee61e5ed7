/*
 * Relays a chat-login request from the view to LiveActivityModel and passes the model's success
 * entity or error text back to the view; each step is skipped when no view is attached.
 */
package com.melnoto.live.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.live.entity.LoginChatInfoEntity;
import com.melnoto.live.mvp.contract.LiveActivityContract;
import com.melnoto.live.mvp.model.LiveActivityModel;

public class LiveActivityPresenter extends BasePresenter<LiveActivityContract.View> implements LiveActivityContract.Presenter {

    LiveActivityContract.Model mModel;

    public LiveActivityPresenter () {
        mModel = new LiveActivityModel();
    }

    @Override
    public void loginChatInfoSuccess(LoginChatInfoEntity loginChatInfoEntity) {
        if (getView() != null) {
            getView().loginChatInfoSuccess(loginChatInfoEntity);
        }
    }

    @Override
    public void loginChatInfoFailure(String err) {
        if (getView() != null) {
            getView().loginChatInfoFailure(err);
        }
    }

    @Override
    public void loginChatInfo(String url) {
        // With no view attached the request is never sent, so neither callback will fire.
        if (getView() != null) {
            mModel.loginChatInfo(url,this);
        }
    }
}
