/*
 * Declares the MVP contract for third-party accounts: binding, registering or logging in through a
 * platform account, linking or unlinking one, and listing those linked. ThreeManageListen and View
 * declare no callbacks, so results have no declared path back to the presenter or the View.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;

public interface ThreeManageContract {

    interface Model {
        void thirdPartLoginBind(String openid, String unionid, String platform, String captcha, String username, String password, ThreeManageListen listen);

        void thirdPartLoginRegister(String openid, String unionid, String platform, String captcha, String username, String mobile, String password, ThreeManageListen listen);

        void thirdPartLogin(String platform, String openid, String unionid, ThreeManageListen listen);

        void bindThirdPart(String platform, String openid, String unionid, ThreeManageListen listen);

        void thirdPartList(ThreeManageListen listen);

        void unbindThirdPart(String thirdId, ThreeManageListen listen);

        interface ThreeManageListen {

        }
    }

    interface View extends MvpView {

    }

    interface Presenter extends Model.ThreeManageListen {
        /**
         * The Presenter methods put platform first, while the matching Model bind and register
         * calls put openid and unionid first, so arguments must be passed by name, not by
         * position.
         */
        void thirdPartLoginBind(String platform, String openid, String unionid, String captcha, String username, String password);

        void thirdPartLoginRegister(String platform, String openid, String unionid, String captcha, String username, String password, String mobile);

        void thirdPartLogin(String platform, String openid, String unionid);

        void bindThirdPart(String platform, String openid, String unionid);

        void thirdPartList();

        void unbindThirdPart(String thirdId);
    }

}
