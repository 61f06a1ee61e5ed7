/*
 * Describes a paged teacher list filtered by isStar. Presenter.getTeacherList takes no arguments.
 * The View's getters supply currentPage, isStar and pageSize as strings, in the order that
 * Model.getTeacherList takes them. The Presenter does not extend TeacherListListen.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.TeacherListEntity;

public interface TeacherListContract {


    interface Model {

        void getTeacherList(String currentPage, String isStar, String pageSize, TeacherListListen listen);

        interface TeacherListListen {

            void getTeacherListSuccess(TeacherListEntity mEntity);

            void getTeacherListFailuer(String err);
        }
    }

    interface View extends MvpView {

        void getTeacherListSuccess(TeacherListEntity mEntity);

        void getTeacherListFailuer(String err);

        String getCurrentPage();

        String getIsStar();

        String getPageSize();

    }

    interface Presenter {

        void getTeacherList();
    }
}
