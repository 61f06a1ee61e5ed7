/*
 * Describes a request for a teacher course list that takes no parameters. The Presenter does not
 * extend getTeacherCourseListListen, so an implementation must give the model a listener
 * separately. The failure callback is spelled getTeacherCourseListFailuer in both the listener and
 * the View.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.TeacherEntity;

public interface TeacherContract {

    interface Model
    {
        void getTeacherCourseList(getTeacherCourseListListen listen);

        interface getTeacherCourseListListen
        {
            void getTeacherCourseListSuccess(TeacherEntity teacherEntity);

            void getTeacherCourseListFailuer(String err);
        }
    }


    interface View extends MvpView
    {

        void getTeacherCourseListSuccess(TeacherEntity teacherEntity);

        void getTeacherCourseListFailuer(String err);
    }

    interface Presenter {
        void getTeacherCourseList();
    }
}
