/*
 * Loads course listings for a subject. It reads the subject id and paging values from the view,
 * passes them to a CouresListModel, and sends the model's answers back to the view. There are two
 * request paths, a plain course list and a detail list. Both take the same three parameters and
 * both results carry a CourseListEntity. Each path has its own success and failure callback pair,
 * so the view can tell which request answered.
 */
package com.melnoto.course.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.mvp.contract.CourseListContract;
import com.melnoto.course.mvp.model.CouresListModel;

public class CouresListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter, CourseListContract.Model.getCourseListListen {
    CourseListContract.Model mModel = new CouresListModel();

    @Override
    public void getCourseList() {
        // If the subject id, current page or page size is null, the request is skipped and the
        // view gets no failure callback.
        if (getView() != null && getView().getSubjectId() != null && getView().getCurrentPage() != null && getView().getPageSize() != null) {
            mModel.getCourseList(getView().getSubjectId(), getView().getCurrentPage(), getView().getPageSize(), this);
        }
    }

    @Override
    public void getCourseDetailList() {
        // Uses the same guard as getCourseList; only the model method differs. The result
        // therefore reaches the view through the detail callbacks.
        if (getView() != null && getView().getSubjectId() != null && getView().getCurrentPage() != null && getView().getPageSize() != null) {
            mModel.getCourseDetailList(getView().getSubjectId(), getView().getCurrentPage(), getView().getPageSize(), this);
        }
    }

    @Override
    public void getCourseListSuccess(CourseListEntity couresListEntity) {
        if (getView() != null) {
            getView().getCourseListSuccess(couresListEntity);
        }
    }

    @Override
    public void getCourseListFailuer(String err) {
        if (getView() != null) {
            getView().getCourseListFailuer(err);
        }
    }

    /**
     * Detail results use the same entity type as the plain list, but they arrive on a separate
     * view method.
     */
    @Override
    public void getCourseDetailListSuccess(CourseListEntity couresDetaiListEntity) {
        if (getView() != null) {
            getView().getCourseDetailListSuccess(couresDetaiListEntity);
        }
    }

    @Override
    public void getCourseDetailListFailuer(String err) {
        if (getView() != null) {
            getView().getCourseDetailListFailuer(err);
        }
    }
}
