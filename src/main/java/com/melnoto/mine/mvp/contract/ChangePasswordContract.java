/*
 * Declares the MVP contract for changing a password. Presenter.updatePwd takes the same fields as
 * Model.updatePwd except the listener. Because Presenter extends ChangePasswordListen, it can pass
 * itself as that listener and receive the outcome.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.UpdatePwdEntity;

public interface ChangePasswordContract {


    interface Model {
        void updatePwd(String userId, String oldPwd, String newPwd, String confirmPwd, String account, ChangePasswordListen listen);

        interface ChangePasswordListen {
            void updatePwdSuccess(UpdatePwdEntity updatePwdEntity);

            void updatePwdFailure(String msg);
        }
    }

    interface View extends MvpView {
        void updatePwdSuccess(UpdatePwdEntity updatePwdEntity);

        void updatePwdFailure(String message);

    }

    interface Presenter extends Model.ChangePasswordListen {
        void updatePwd(String userId, String oldPwd, String newPwd, String confirmPwd, String account);
    }

}
