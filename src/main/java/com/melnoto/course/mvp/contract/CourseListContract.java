/*
 * Defines the roles for fetching course lists for a subject, in a plain list form and a
 * detail-list form. Both Model requests take the same subject id, page and page size strings and
 * report to separate success and failure callbacks.
 */
package com.melnoto.course.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseListEntity;

public interface CourseListContract {
    interface Model {
        void getCourseList(String subjectId, String currentPage, String pageSize, getCourseListListen listen);

        void getCourseDetailList(String subjectId, String currentPage, String pageSize, getCourseListListen listen);

        interface getCourseListListen {
            void getCourseListSuccess(CourseListEntity entity);

            void getCourseListFailuer(String err);

            void getCourseDetailListSuccess(CourseListEntity entity);

            void getCourseDetailListFailuer(String err);
        }
    }

    /**
     * The View provides the request parameters as strings through its getters and receives both
     * kinds of result.
     */
    interface View extends MvpView {
        String getSubjectId();

        String getCurrentPage();

        String getPageSize();

        void getCourseListSuccess(CourseListEntity entity);

        void getCourseListFailuer(String err);

        void getCourseDetailListSuccess(CourseListEntity entity);

        void getCourseDetailListFailuer(String err);
    }

    /**
     * This Presenter does not extend getCourseListListen, so the listener passed to the Model must
     * be supplied separately.
     */
    interface Presenter {
        void getCourseList();

        void getCourseDetailList();
    }
}
