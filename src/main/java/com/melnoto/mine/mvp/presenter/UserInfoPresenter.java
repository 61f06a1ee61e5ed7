/*
 * Presenter for the user profile. It loads the user, or sends the profile fields the view
 * currently holds as an update, through a UserInfoModel with itself as the callback target. Each
 * callback passes the result to the view first and only then dismisses the dialog, so the view
 * handles the result while the dialog is still up.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.UpdateUserEntity;
import com.melnoto.mine.entity.UserInfoEntity;
import com.melnoto.mine.mvp.contract.UserInfoContract;
import com.melnoto.mine.mvp.model.UserInfoModel;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    UserInfoContract.Model mModel = new UserInfoModel();
    @Override
    public void getUser() {
        // Loading takes no input from the view and does nothing when no view is attached.
        if(getView() != null){
            getView().showProgressDialog();
            mModel.getUser(this);
        }
    }

    @Override
    public void updateUser() {

        if(getView() != null){
            getView().showProgressDialog();
            // All six values are read from the view at call time and passed in this order without
            // checks, with getUserId_2 first.
            mModel.updateUser(
                    getView().getUserId_2(),
                    getView().getShowName(),
                    getView().getBirthday(),
                    getView().getArea(),
                    getView().getSchool(),
                    getView().getGrade(),
                    this);
        }
    }

    @Override
    public void getUserSuccess(UserInfoEntity userInfoEntity) {
        if(getView() != null){
            getView().getUserSuccess(userInfoEntity);
            getView().dismissProgressDialog();
        }
    }

    @Override
    public void getUserFailure(String err) {
        if(getView() != null){
            getView().getUserFailure(err);
            getView().dismissProgressDialog();
        }
    }

    @Override
    public void updateUserSuccess(UpdateUserEntity updateUserEntity) {
        if(getView() != null){
            getView().updateUserSuccess(updateUserEntity);
            getView().dismissProgressDialog();
        }
    }

    @Override
    public void updateUserFailure(String err) {
        if(getView() != null){
            getView().updateUserFailure(err);
            getView().dismissProgressDialog();
        }
    }
}
