/*
 * Declares the MVP contract for loading UserAccountEntity data with no request arguments.
 * Presenter extends WalletListen so it can be passed to Model.userAccount and receive either the
 * entity or a message.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.UserAccountEntity;

public interface WalletContract {
    interface Model {
        void userAccount(WalletListen listen);

        interface WalletListen {
            void userAccountSuccess(UserAccountEntity userAccountEntity);

            void userAccountFailure(String msg);
        }
    }

    interface View extends MvpView {

        void userAccountSuccess(UserAccountEntity entity);

        void userAccountFailure(String str);

    }

    interface Presenter extends Model.WalletListen {
        void userAccount();

    }

}
