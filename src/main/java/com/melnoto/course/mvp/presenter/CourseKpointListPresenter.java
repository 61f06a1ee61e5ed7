/*
 * Loads two variants of a knowledge-point list through CourseKpointListModel and sends each
 * variant's result to its own pair of view callbacks. getCourseKpointList takes its url from the
 * view. getNewCourseKpointList takes its url as an argument.
 */
package com.melnoto.course.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.mvp.contract.CourseKpointListContract;
import com.melnoto.course.mvp.model.CourseKpointListModel;

public class CourseKpointListPresenter extends BasePresenter<CourseKpointListContract.View> implements CourseKpointListContract.Presenter {
    CourseKpointListContract.Model mModel = new CourseKpointListModel();

    @Override
    public void getCourseKpointList() {
        if (getView() != null && getView().getUrl() != null) {
            mModel.getCourseKpointList(getView().getUrl(), this);
        }
    }

    @Override
    public void getNewCourseKpointList(String url) {
        // The guard checks the view's url, but the request uses the url argument. A null view url
        // therefore blocks this call even when a url is passed in.
        if (getView() != null && getView().getUrl() != null) {
            mModel.getNewCourseKpointList(url, this);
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

    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().getNewCourseKpointListSuccess(courseKpointEntity);
        }
    }

    @Override
    public void getNewCourseKpointListFailuer(String err) {
        if (getView() != null) {
            getView().getNewCourseKpointListFailuer(err);
        }
    }
}
