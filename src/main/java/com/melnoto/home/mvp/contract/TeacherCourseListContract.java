/*
 * Describes a paged course list for one teacher. Presenter.getTCourseList takes no arguments, so
 * its inputs come from the View's getters. Model.getTCourseList takes currentPage, pageSize and
 * teacherId as strings. The View offers getCurrentPage, getPageSize and getSubjectId. The
 * Presenter does not extend the listener.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.TeacherCourseListEntity;

public interface TeacherCourseListContract
{

    interface Model
    {
        void getTCourseList(String currentPage, String pageSize, String teacherId, getTCourseListListen mListen);

        interface getTCourseListListen
        {
            void getTCourseListListenSuccess(TeacherCourseListEntity mEntity);

            void getTCourseListListenFailuer(String err);
        }
    }


    interface View extends MvpView
    {
        String getSubjectId();

        String getCurrentPage();

        String getPageSize();

        void getTCourseListListenSuccess(TeacherCourseListEntity mEntity);

        void getTCourseListListenFailuer(String err);
    }

    interface Presenter
    {
        void getTCourseList();
    }
}
