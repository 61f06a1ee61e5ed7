/*
 * Declares the MVP contract for signing in with mobile and password, with a third-party platform
 * account, or by binding such an account. All three Model calls report through the same
 * LoginListen, which Presenter extends.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.LoginEntity;

public interface LoginContract {


    interface Model {
        void login(String mobile, String password, String verifyCode, LoginListen listen);

        void thirdPartLogin(String platform, String openid, String unionid, String nickname, LoginListen listen);


        /**
         * The parameter order differs from Presenter.thirdPartLoginBind, which has no username and
         * ends with mobile, password and verifyCode, so arguments must be matched by name, not by
         * position.
         */
        void thirdPartLoginBind(String openid, String unionid, String platform, String captcha, String username, String password, String mobile, LoginListen listen);

        interface LoginListen {
            void loginSuccess(LoginEntity loginEntity);

            void loginFailure(String msg);

            /**
             * Unlike loginFailure, this failure callback receives the full LoginEntity rather than
             * a message string.
             */
            void thirdPartLoginFailure(LoginEntity loginEntity);
        }
    }

    interface View extends MvpView {
        void loginSuccess(LoginEntity loginEntity);

        void loginFailure(String message);

        String getAccount();

        String getPwd();

        String getType();

        void thirdPartLoginFailure(LoginEntity loginEntity);
    }

    interface Presenter extends Model.LoginListen {
        void login();

        void thirdPartLogin(String platform, String openid, String unionid, String nickname);

        void thirdPartLoginBind(String openid, String unionid, String platform, String captcha,
            String mobile, String password, String verifyCode);
    }

}
