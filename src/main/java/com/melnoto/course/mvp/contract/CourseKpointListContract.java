/*
 * Defines the roles for loading a course's knowledge-point list along two parallel paths, an
 * initial load and a refresh. In the Model both take a URL and report to their own success and
 * failure callbacks. The Presenter implements that callback interface, and the View supplies the
 * URL through getUrl.
 */
package com.melnoto.course.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseKpointEntity;

public interface CourseKpointListContract {
    interface Model {
        void getCourseKpointList(String url, CourseKpointListListen listen);

        void getNewCourseKpointList(String url, CourseKpointListListen listen);

        interface CourseKpointListListen {
            void getCourseKpointListSuccess(CourseKpointEntity entity);

            void getCourseKpointListFailuer(String err);

            void getNewCourseKpointListSuccess(CourseKpointEntity entity);

            void getNewCourseKpointListFailuer(String err);
        }
    }

    interface View extends MvpView {
        String getUrl();

        void getCourseKpointListSuccess(CourseKpointEntity entity);

        void getCourseKpointListFailuer(String err);

        void getNewCourseKpointListSuccess(CourseKpointEntity entity);

        void getNewCourseKpointListFailuer(String err);
    }

    interface Presenter extends Model.CourseKpointListListen{
        /**
         * Takes no URL, unlike the Model call it leads to, so the View's getUrl is where the
         * address is available.
         */
        void getCourseKpointList();

        void getNewCourseKpointList(String url);

    }
}
