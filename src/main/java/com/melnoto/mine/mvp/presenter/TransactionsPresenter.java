/*
 * Presenter for account transaction history, with three requests: the history list, the user
 * account, and a further page. Each request shows the progress dialog and hands its string
 * arguments to a TransactionsModel. Each has its own success and failure callback that closes the
 * dialog and forwards the outcome.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.UserAccounthistoryEntity;
import com.melnoto.mine.mvp.contract.TransactionsContract;
import com.melnoto.mine.mvp.model.TransactionsModel;

public class TransactionsPresenter extends BasePresenter<TransactionsContract.View> implements TransactionsContract.Presenter {

    /**
     * Shared by all three requests; each call also passes this presenter as the callback target.
     */
    TransactionsContract.Model mModel = new TransactionsModel();
    @Override
    public void userAccounthistory(String actHistoryType,String currentPage,String pageSize) {
        if(getView() != null){
            getView().showProgressDialog();
            mModel.userAccounthistory(actHistoryType,currentPage,pageSize,this);
        }
    }

    @Override
    public void getUserAccount(String actHistoryType,String currentPage,String pageSize) {
        if(getView() != null){
            getView().showProgressDialog();
            mModel.getUserAccount(actHistoryType, currentPage, pageSize,this);
        }
    }

    /**
     * Keeps no page counter of its own, so the caller must supply the next currentPage.
     */
    @Override
    public void loadMoreAccount(String actHistoryType, String currentPage, String pageSize) {
        if(getView() != null){
            getView().showProgressDialog();
            mModel.loadMoreAccount(actHistoryType, currentPage, pageSize,this);
        }
    }

    @Override
    public void userAccounthistorySuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().userAccounthistorySuccess(userAccounthistoryEntity);
        }
    }

    @Override
    public void userAccounthistoryFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().userAccounthistoryFailure(err);
        }
    }

    /**
     * Answers through getUserAccountSuccess, separate from the history callback, so the view can
     * tell the requests apart even though both carry a UserAccounthistoryEntity.
     */
    @Override
    public void getUserAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().getUserAccountSuccess(userAccounthistoryEntity);
        }    }

    @Override
    public void getUserAccountFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().getUserAccountFailure(err);
        }
    }

    @Override
    public void loadMoreAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().loadMoreAccountSuccess(userAccounthistoryEntity);
        }
    }

    @Override
    public void loadMoreAccountFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().loadMoreAccountFailure(err);
        }
    }
}
