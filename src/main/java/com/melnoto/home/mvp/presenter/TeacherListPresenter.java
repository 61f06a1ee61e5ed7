/*
 * Loads a paged teacher list filtered by the view's star flag. It shows a progress dialog while
 * the model works and closes it in either callback before the view gets the result. All three
 * request values come from the view's getters.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.TeacherListEntity;
import com.melnoto.home.mvp.contract.TeacherListContract;
import com.melnoto.home.mvp.model.TeacherListModel;

public class TeacherListPresenter extends BasePresenter<TeacherListContract.View> implements TeacherListContract.Presenter, TeacherListContract.Model.TeacherListListen {

    TeacherListContract.Model mModel = new TeacherListModel();

    @Override
    public void getTeacherList() {
        // The request starts only when the view and all three values are non-null. Otherwise
        // nothing happens: no dialog and no failure callback. The getters are called again on the
        // next lines, so they must return the same value each time.
        if (getView() != null && getView().getIsStar() != null && getView().getCurrentPage() != null && getView().getPageSize() != null) {
            getView().showProgressDialog();
            mModel.getTeacherList(getView().getIsStar(), getView().getCurrentPage(), getView().getPageSize(), this);
        }

    }

    @Override
    public void getTeacherListSuccess(TeacherListEntity teacherListEntity) {
        if (getView() != null) {
            // This closes the dialog opened in getTeacherList before the entity reaches the view.
            getView().dismissProgressDialog();
            getView().getTeacherListSuccess(teacherListEntity);
        }
    }

    @Override
    public void getTeacherListFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getTeacherListFailuer(err);
        }
    }

}
