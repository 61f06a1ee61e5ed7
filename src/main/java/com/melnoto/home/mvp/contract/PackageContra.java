/*
 * Describes the course-package screen. It covers three requests: fetching course info, calling
 * favorites for a course, and pre-adding an order. Here the model interface is named Module, and
 * all three calls share one PackageListen. The Presenter extends that listener and the View
 * mirrors its six callbacks. The favorites failure method is spelled courseFavoritesFailuer in
 * both the listener and the View, and implementations must match that spelling.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.PackageEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;

public interface PackageContra {

    interface Module {

        void getCourseInfo(String courseId, PackageListen mListen);

        void courseFavorites(int courseId, PackageListen mListen);

        /**
         * This call takes the user id as its second argument, after the course id and before the
         * package id and pay type.
         */
        void preAddOrder(String courseId, String userId, String packageId, String payType, PackageListen mListen);


        interface PackageListen {

            void getCourseInfoSuccess(PackageEntity mEntity);

            void getCourseInfoFailure(String err);

            void courseFavoritesSuccess(CourseFavoritesEntity mEntity);

            void courseFavoritesFailuer(String err);

            void preAddOrderSuccess(PreAddOrderEntity mEntity);

            void preAddOrderFailure(String err);
        }
    }


    interface View extends MvpView {

        void getCourseInfoSuccess(PackageEntity mEntity);

        void getCourseInfoFailure(String err);

        void courseFavoritesSuccess(CourseFavoritesEntity mEntity);

        void courseFavoritesFailuer(String err);

        void preAddOrderSuccess(PreAddOrderEntity mEntity);

        void preAddOrderFailure(String err);

    }

    interface Presenter extends Module.PackageListen {

        void getCourseInfo(String courseId);

        void courseFavorites(int courseId);

        /**
         * The second parameter here is named period, while the model's preAddOrder names that
         * position userId. Check which value an implementation actually passes on.
         */
        void preAddOrder(String courseId, String period, String packageId, String payType);

    }
}
