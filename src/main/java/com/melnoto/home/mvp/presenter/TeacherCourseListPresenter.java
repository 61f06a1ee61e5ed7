/*
 * Loads a paged course list for a subject, reading the subject id, current page and page size from
 * the view when the request starts. A progress dialog is shown before the request. Either callback
 * dismisses it before the result or error reaches the view. The presenter itself serves as the
 * model's listener.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.TeacherCourseListEntity;
import com.melnoto.home.mvp.contract.TeacherCourseListContract;
import com.melnoto.home.mvp.model.TeacherCourseListModel;

public class TeacherCourseListPresenter extends BasePresenter<TeacherCourseListContract.View> implements TeacherCourseListContract.Presenter, TeacherCourseListContract.Model.getTCourseListListen {

    TeacherCourseListContract.Model mModel = new TeacherCourseListModel();

    @Override
    public void getTCourseList() {
        if (getView()!=null){
            getView().showProgressDialog();
            // The view's values are not null-checked here; whatever the getters return at this
            // moment is passed to the model.
            mModel.getTCourseList(getView().getSubjectId(),getView().getCurrentPage(),getView().getPageSize(),this);
        }
    }

    @Override
    public void getTCourseListListenSuccess(TeacherCourseListEntity teacherCourseList) {
        if (getView()!=null){
            // This closes the dialog opened in getTCourseList before the list is handed over.
            getView().dismissProgressDialog();
            getView().getTCourseListListenSuccess(teacherCourseList);
        }
    }

    @Override
    public void getTCourseListListenFailuer(String err) {
    if (getView()!=null){
        getView().dismissProgressDialog();
        getView().getTCourseListListenFailuer(err);
    }
    }
}
