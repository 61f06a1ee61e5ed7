/*
 * Presenter for the study-history list. It reads the URL, current page and page size from the
 * view, asks a StudyCenterModel for that page, and forwards the model's success or failure to the
 * view. Nothing is sent to a view that is no longer attached.
 */
package com.melnoto.study_center.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.study_center.entity.StudyHistoryEntity;
import com.melnoto.study_center.mvp.contract.StudyCenterContract;
import com.melnoto.study_center.mvp.model.StudyCenterModel;

public class StudyCenterPresenter extends BasePresenter<StudyCenterContract.View> implements StudyCenterContract.Presenter {
    StudyCenterContract.Model mModel = new StudyCenterModel();

    @Override
    public void getStudyHistory() {
        if (getView() != null) {
            // If the URL, page or page size is null, the request is skipped without any callback,
            // so the view must supply all three before calling getStudyHistory.
            if (getView().getUrl() != null
                    && getView().getCurrentPage() != null
                    && getView().getPageSize() != null) {
                mModel.getStudyHistory(getView().getUrl(),
                        getView().getCurrentPage(),
                        getView().getPageSize(),
                        this);
            }
        }
    }

    @Override
    public void getStudyHistorySuccess(StudyHistoryEntity studyHistoryEntity) {
        if (getView() != null) {
            getView().getStudyHistorySuccess(studyHistoryEntity);
        }
    }

    @Override
    public void getStudyHistoryFailuer(String err) {
        if (getView() != null) {
            getView().getStudyHistoryFailuer(err);
        }
    }
}
