/*
 * Presenter for the wallet screen. It asks a WalletModel for the user's account, with itself as
 * the callback target. Both callbacks dismiss the progress dialog before passing the account or
 * the error to the view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.UserAccountEntity;
import com.melnoto.mine.mvp.contract.WalletContract;
import com.melnoto.mine.mvp.model.WalletModel;

public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {

    WalletContract.Model mModel = new WalletModel();

    @Override
    public void userAccount() {
        // No progress dialog is shown before this request; only the callbacks touch the dialog.
        if(getView() != null){
            mModel.userAccount(this);
        }
    }

    @Override
    public void userAccountSuccess(UserAccountEntity userAccountEntity) {
        if (getView() != null){
            getView().dismissProgressDialog();
            getView().userAccountSuccess(userAccountEntity);
        }
    }

    @Override
    public void userAccountFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().userAccountFailure(err);
        }
    }
}
