/*
 * Requests the teacher course list with no arguments, showing a progress dialog first. The model
 * calls back with a TeacherEntity or an error string. Either callback dismisses the dialog before
 * forwarding to the view method of the same name. All steps are skipped while getView() returns
 * null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.home.mvp.contract.TeacherContract;
import com.melnoto.home.mvp.model.TeacherModel;

public class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter, TeacherContract.Model.getTeacherCourseListListen {

    TeacherContract.Model mModel = new TeacherModel();

    @Override
    public void getTeacherCourseList() {
        if (getView() != null) {
            getView().showProgressDialog();
            // This presenter is the listener, so the result returns through
            // getTeacherCourseListSuccess or getTeacherCourseListFailuer.
            mModel.getTeacherCourseList(this);
        }
    }

    @Override
    public void getTeacherCourseListSuccess(TeacherEntity teacherEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getTeacherCourseListSuccess(teacherEntity);
        }
    }

    @Override
    public void getTeacherCourseListFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getTeacherCourseListFailuer(err);
        }
    }
}
