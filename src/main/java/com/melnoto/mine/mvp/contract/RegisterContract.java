/*
 * Declares the MVP contract for requesting a verification code and registering an account.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;

public interface RegisterContract {

    interface Model {

        void getVerifyCode(String mobile, RegisterListen listen);

        /**
         * Takes a referrer code, username and nickname besides mobile, password and code. The View
         * getters offer show name, email and confirm password instead, so the two sets do not
         * match one to one.
         */
        void register(String mobile, String password, String verifyCode, String referrerCode, String username, String nickname, RegisterListen listen);

        interface RegisterListen {
            void getVerifyCodeSuccess(VerifyCodeEntity verifyCodeEntity);

            void getVerifyCodeFailure(String msg);

            void RegisterSuccess(LoginEntity loginEntity);

            void RegisterFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getVerifyCodeSuccess(VerifyCodeEntity verifyCodeEntity);

        void getVerifyCodeFailure(String message);

        void RegisterSuccess(LoginEntity loginEntity);

        void RegisterFailure(String message);

        String getMobile();

        String getRegisterCode();

        String getPassword();

        String getShowName();

        String getEmail();

        String getConfirmPwd();
    }

    /**
     * Unlike the other contracts, this Presenter does not extend RegisterListen, so an
     * implementation that passes itself to the Model must implement that listener separately.
     */
    interface Presenter {
        void getVerifyCode();

        void register();
    }

}
