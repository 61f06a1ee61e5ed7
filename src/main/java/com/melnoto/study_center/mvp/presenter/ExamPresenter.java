/*
 * Presenter for the exam screen. It passes exam-paper and course knowledge-point requests from the
 * view to an ExamModel, and the model reports back through this object's success and failure
 * callbacks, which forward to the view. Every entry point and callback does nothing while
 * getView() is null, so a detached view gets no calls. Only paper shows a progress dialog, but
 * every callback dismisses one before forwarding.
 */
package com.melnoto.study_center.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.study_center.entity.ExamEntity;
import com.melnoto.study_center.mvp.contract.ExamContract;
import com.melnoto.study_center.mvp.model.ExamModel;
import com.melnoto.util.NullUtils;

public class ExamPresenter extends BasePresenter<ExamContract.View> implements ExamContract.Presenter {
    /**
     * Each presenter builds its own model and passes itself as the listener, so results come back
     * through the callbacks below.
     */
    ExamContract.Model mModel = new ExamModel();

    @Override
    public void paper(String url, String courseId, String kpointId) {
        if (getView() != null) {
            // If NullUtils.isNotNull rejects any of the three arguments, no dialog is shown and no
            // request is made, so the view never gets a callback.
            if (NullUtils.isNotNull(url, courseId, kpointId)) {
                getView().showProgressDialog();
                mModel.paper(url, courseId, kpointId, this);
            }
        }
    }

    @Override
    public void getCourseKpointList() {
        if (getView() != null) {
            // The URL comes from the view here, while getNewCourseKpointList takes it as an
            // argument.
            mModel.getCourseKpointList(getView().getUrl(), this);
        }
    }

    @Override
    public void getNewCourseKpointList(String url) {
        if (getView() != null) {
            mModel.getNewCourseKpointList(url, this);
        }
    }

    @Override
    public void paperSuccess(ExamEntity examEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().paperSuccess(examEntity);
        }
    }

    @Override
    public void paperFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().paperFailure(err);
        }
    }

    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCourseKpointListSuccess(courseKpointEntity);
        }
    }

    @Override
    public void getCourseKpointListFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCourseKpointListFailuer(err);
        }
    }

    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getNewCourseKpointListSuccess(courseKpointEntity);
        }
    }

    @Override
    public void getNewCourseKpointListFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getNewCourseKpointListFailuer(err);
        }
    }
}
