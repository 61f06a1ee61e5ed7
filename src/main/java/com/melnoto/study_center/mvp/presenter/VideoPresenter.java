/*
 * Presenter that passes a knowledge-point list URL to a VideoModel and forwards the result or
 * error message to the attached view, if there is one.
 */
package com.melnoto.study_center.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.study_center.mvp.contract.VideoContract;
import com.melnoto.study_center.mvp.model.VideoModel;

public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter {
    VideoContract.Model mModel = new VideoModel();

    @Override
    public void getCourseKpointList(String url) {
        if (getView() != null) {
            mModel.getCourseKpointList(url, this);
        }
    }

    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().getCourseKpointListSuccess(courseKpointEntity);
        }
    }

    @Override
    public void getCourseKpointListFailuer(String err) {
        if (getView() != null) {
            getView().getCourseKpointListFailuer(err);
        }
    }


}
