/*
 * Fetches a teacher introduction from a URL supplied by the view. It shows a progress dialog while
 * the model works and dismisses it in either callback before forwarding the entity or the error
 * text. The presenter implements the model's listener and passes itself as the callback.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.TeacherIntroduceEntity;
import com.melnoto.home.mvp.contract.TeacherIntroduceContract;
import com.melnoto.home.mvp.model.TeacherIntroduceModel;

public class TeacherIntroducePresenter extends BasePresenter<TeacherIntroduceContract.View> implements TeacherIntroduceContract.Presenter,TeacherIntroduceContract.Model.TeacherIntroduceListen{

    TeacherIntroduceContract.Model mModel =new TeacherIntroduceModel();

    @Override
    public void getTeacherIntroduce() {
        // With no view or a null URL, the call does nothing: no dialog and no callback. The view
        // must therefore have its URL set before calling.
        if (getView()!=null&&getView().getUrl()!=null){
            getView().showProgressDialog();
            // getUrl() is read a second time here, so the value sent is whatever the view returns
            // at this point.
            mModel.getTeacherIntroduce(getView().getUrl(),this);
        }
    }

    @Override
    public void getTeacherIntroduceSuccess(TeacherIntroduceEntity teacherIntroduce) {
        if (getView()!=null){
            getView().dismissProgressDialog();
            getView().getTeacherIntroduceSuccess(teacherIntroduce);
        }
    }

    @Override
    public void getTeacherIntroduceFailuer(String err) {
        if (getView()!=null){
            getView().dismissProgressDialog();
            getView().getTeacherIntroduceFailuer(err);
        }
    }
}
