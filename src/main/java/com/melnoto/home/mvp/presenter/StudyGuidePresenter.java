/*
 * Loads the study guide for one course id through StudyGuideModel and forwards the entity or the
 * error text to the view. No progress dialog is used. Requests and callbacks are skipped while
 * getView() returns null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.StudyGuideEntity;
import com.melnoto.home.mvp.contract.StudyGuideContract;
import com.melnoto.home.mvp.model.StudyGuideModel;

public class StudyGuidePresenter extends BasePresenter<StudyGuideContract.View> implements StudyGuideContract.Presenter {

    StudyGuideContract.Model mModel = new StudyGuideModel();

    @Override
    public void getStudyGuide(int courseId) {
        if (getView() != null) {
            // The int course id goes to the model unchanged, with this presenter as its callback.
            mModel.getStudyGuide(courseId, this);
        }
    }

    @Override
    public void getStudyGuideSuccess(StudyGuideEntity studyGuideEntity) {
        if (getView() != null) {
            getView().getStudyGuideSuccess(studyGuideEntity);
        }
    }

    @Override
    public void getStudyGuideFailure(String err) {
        if (getView() != null) {
            getView().getStudyGuideFailure(err);
        }
    }
}
