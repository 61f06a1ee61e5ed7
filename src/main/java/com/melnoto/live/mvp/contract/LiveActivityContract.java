/*
 * Defines the chat-login flow: Model.loginChatInfo fetches login data for a URL and reports to a
 * listener. Presenter extends that listener, so it can pass itself as the callback, and View
 * declares both results.
 */
package com.melnoto.live.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.live.entity.LoginChatInfoEntity;

public interface LiveActivityContract {

    interface Model {
        void loginChatInfo(String url, LiveActivityListen liveActivityListen);

        interface LiveActivityListen{
            void loginChatInfoSuccess(LoginChatInfoEntity loginChatInfoEntity);

            void loginChatInfoFailure(String s);
        }
    }

    interface View extends MvpView {

        void loginChatInfoSuccess(LoginChatInfoEntity loginChatInfoEntity);

        void loginChatInfoFailure(String s);
    }

    interface Presenter extends Model.LiveActivityListen{
        void loginChatInfo(String page);
    }

}
