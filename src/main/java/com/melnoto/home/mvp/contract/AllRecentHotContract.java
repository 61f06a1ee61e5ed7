/*
 * Describes two parallel requests for course packages, getCoursePackage and getCoursePackage1,
 * which take identical parameters. Each has its own success and failure callback pair; the methods
 * ending in 1 belong to getCoursePackage1. The Presenter extends the model's listener so it can be
 * handed to either model call. The View mirrors all four callbacks.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.AllRecentHotEntity;

public interface AllRecentHotContract {

    interface Model {

        void getCoursePackage(String currentPage, String pageSize, String subjectId, AllRecentHotListen listen);

        /**
         * This call answers through getCoursePackageSuccess1 and getCoursePackageFailure1, so a
         * listener can tell its result apart from getCoursePackage's even though the arguments are
         * the same.
         */
        void getCoursePackage1(String currentPage, String pageSize, String subjectId, AllRecentHotListen listen);


        interface AllRecentHotListen {

            void getCoursePackageSuccess(AllRecentHotEntity mEntity);

            void getCoursePackageFailure(String err);

            void getCoursePackageSuccess1(AllRecentHotEntity mEntity);

            void getCoursePackageFailure1(String err);
        }
    }


    interface View extends MvpView {

        void getCoursePackageSuccess(AllRecentHotEntity mEntity);

        void getCoursePackageFailure(String err);

        void getCoursePackageSuccess1(AllRecentHotEntity mEntity);

        void getCoursePackageFailure1(String err);
    }

    interface Presenter extends Model.AllRecentHotListen {
        void getCoursePackage(String currentPage, String pageSize, String subjectId);

        void getCoursePackage1(String currentPage, String pageSize, String subjectId);
    }


}
