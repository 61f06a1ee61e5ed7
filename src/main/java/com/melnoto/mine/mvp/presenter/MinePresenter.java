/*
 * Serves the profile screen with three requests through MineModel: uploading an image file,
 * updating the user's picture value, and loading front-page data. The results are forwarded to the
 * view. Upload and picture update show a progress dialog that their callbacks dismiss. myFront
 * shows none, and its callbacks leave the dialog alone. A myFront failure can arrive either as a
 * message or as a full entity, through two overloads.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.MyFrontEntity;
import com.melnoto.mine.entity.UpdateImgEntity;
import com.melnoto.mine.entity.UserHeadEntity;
import com.melnoto.mine.mvp.contract.MineContract;
import com.melnoto.mine.mvp.model.MineModel;

import java.io.File;

/**
 * 个人中心
 */
public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    MineContract.Model mModel = new MineModel();

    @Override
    public void imageUpload(File file) {
        if (getView() != null) {
            // A null file returns quietly, with no dialog and no callback. The file is not
            // otherwise checked here.
            if (file != null) {
                getView().showProgressDialog();
                mModel.imageUpload(file, this);
            }
        }
    }

    @Override
    public void updateImg(String picImg) {
        if (getView() != null) {
            // Only null is rejected, so an empty string is still sent to the model.
            if (picImg != null) {
                getView().showProgressDialog();
                mModel.updateImg(picImg, this);
            }
        }
    }

    @Override
    public void myFront() {
        if (getView() != null) {
            mModel.myFront(this);
        }
    }

    @Override
    public void headFileSuccess(UserHeadEntity userHeadEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().headFileSuccess(userHeadEntity);
        }
    }

    @Override
    public void headFileFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().headFileFailure(err);
        }
    }

    @Override
    public void updateImgSuccess(UpdateImgEntity updateImgEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updateImgSuccess(updateImgEntity);
        }
    }

    @Override
    public void updateImgFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updateImgFailure(err);
        }
    }

    @Override
    public void myFrontSuccess(MyFrontEntity myFrontEntity) {
        if (getView() != null) {
            getView().myFrontSuccess(myFrontEntity);
        }
    }

    @Override
    public void myFrontFailure(String err) {
        if (getView() != null) {
            getView().myFrontFailure(err);
        }
    }

    /**
     * Java picks this overload by argument type when the model reports failure with the entity,
     * which the view receives unchanged.
     */
    @Override
    public void myFrontFailure(MyFrontEntity myFrontEntity) {
        if (getView() != null) {
            getView().myFrontFailure(myFrontEntity);
        }
    }
}
