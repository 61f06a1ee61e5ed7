/*
 * Declares the video screen's MVP contract for loading a course kpoint list: the Presenter passes
 * a token to the Model and, as its VideoListen, relays the success entity or the failure message
 * to the View.
 */
package com.melnoto.study_center.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseKpointEntity;

public interface VideoContract {
    public interface Presenter extends Model.VideoListen{

        public void getCourseKpointList(String token);
    }

    public interface View extends MvpView{

        public void getCourseKpointListSuccess(CourseKpointEntity entity);

        public void getCourseKpointListFailuer(String msg);
    }

    public interface Model{

        public void getCourseKpointList(String token,VideoListen listen);

        public interface VideoListen {

            public void getCourseKpointListSuccess(CourseKpointEntity entity);

            public void getCourseKpointListFailuer(String msg);
        }
    }
}
