/*
 * Describes a course search. Presenter.search takes no arguments. Instead, the View exposes a
 * getter for each value that Model.search needs. The Presenter extends SearchListen, so it can be
 * passed to the model to receive the result, and the View has matching success and failure
 * methods.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.AllCourseListEntity;

public interface SearchContract {


    interface Model {

        void search(String courseName, String courseType, String currentPage, String order, String pageSize, String subId, SearchListen listen);

        interface SearchListen {

            void searchSuccess(AllCourseListEntity mEntity);

            void searchFailure(String err);
        }
    }

    interface View extends MvpView {

        void searchSuccess(AllCourseListEntity mEntity);

        void searchFailure(String err);

        String getCourseName();

        String getCourseType();

        String getCurrentPage();

        String getOrder();

        String getPageSize();

        /**
         * Supplies the value for the model's last parameter, subId.
         */
        String getSubjectId();
    }

    interface Presenter extends Model.SearchListen {

        void search();
    }


}
