/*
 * Defines the roles for the course-detail screen: course info, favorites, knowledge-point lists,
 * study history, coupons, comments, cart and order pre-creation. Each Model request takes a
 * CourseInfoListen that receives a matching success and failure callback. The View exposes a
 * similar set of result methods plus getUrl.
 */
package com.melnoto.course.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseInfoEntity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.study_center.entity.AddStudyhisEntity;

public interface CourseInfoContract {
    interface Model {
        void getCourseInfo(String courseId,CourseInfoListen listen);
        void courseFavorites(int item,CourseInfoListen listen);
        void getCourseKpointList(String courseId,CourseInfoListen listen);
        void getNewCourseKpointList(String url,CourseInfoListen listen);
        void addStudyhis(String courseId,String kpointId,CourseInfoListen listen);
        void getAccessableCoupon(String courseId,CourseInfoListen listen);
        void addComment(String otherId, String content, String type, String stars,CourseInfoListen listen);
        void addCart(String skuType,String courseId,CourseInfoListen listen);
        void preAddOrder(String couponId, String skuId, String skuType, String addressId,CourseInfoListen listen);
        /**
         * A Model implementation reports each request's outcome through exactly one method of its
         * pair here, and the presenter relays it to the View.
         */
        interface CourseInfoListen{
            void getCourseInfoSuccess(CourseInfoEntity entity);
            void getCourseInfoFailure(String err);
            void courseFavoritesSuccess(CourseFavoritesEntity entity);
            void courseFavoritesFailure(String err);
            void getCourseKpointListSuccess(CourseKpointEntity entity);
            void getCourseKpointListFailure(String err);
            void getNewCourseKpointListSuccess(CourseKpointEntity entity);
            void getNewCourseKpointListFailure(String err);
            void addStudyhisSuccess(AddStudyhisEntity entity);
            /**
             * The listener spells this failure method differently from the View's
             * addStudyhisFailure, so relaying it needs an explicit mapping.
             */
            void addStudyhisFailuer(String err);
            void getAccessableCouponSuccess(AccessableCouponEntity entity);
            void getAccessableCouponFailure(String err);
            void addCommentSuccess(AddCommentEntity entity);
            void addCommentFailure(String err);
            void addCartSuccess(AddShopcartEntity entity);
            void addCartFailure(String err);
            void preAddOrderSuccess(PreAddOrderEntity entity);
            void preAddOrderFailure(String err);
        }
    }

    interface View extends MvpView {
        String getUrl();
        void getCourseInfoSuccess(CourseInfoEntity entity);
        void getCourseInfoFailure(String err);
        void courseFavoritesSuccess(CourseFavoritesEntity entity);
        void courseFavoritesFailure(String err);
        void getCourseKpointListSuccess(CourseKpointEntity entity);
        void getCourseKpointListFailure(String err);
        void getNewCourseKpointListSuccess(CourseKpointEntity entity);
        void getNewCourseKpointListFailure(String err);
        void addStudyhisSuccess(AddStudyhisEntity entity);
        void addStudyhisFailure(String err);
        void getAccessableCouponSuccess(AccessableCouponEntity entity);
        void getAccessableCouponFailure(String err);
        void addCommentSuccess(AddCommentEntity entity);
        void addCommentFailure(String err);
        void addCartSuccess(AddShopcartEntity entity);
        void preAddOrderSuccess(PreAddOrderEntity entity);
        void preAddOrderFailure(String err);
    }

    /**
     * Unlike the other contracts, this Presenter does not extend the Model's listener, so the
     * listener must be supplied separately.
     */
    interface Presenter {
        /**
         * The Model call needs a course id, which this method does not take as a parameter.
         */
        void getCourseInfo();
        void courseFavorites(int idol);
        void getCourseKpointList(String url);
        void getNewCourseKpointList(String url);
        void addStudyhis(String courseId,String kpointId);
        void getAccessableCoupon(String kzId);
        void addComment(String otherId,String content ,String type,String stars);
        void addCart(String skuType,String courseId);
        /**
         * Its parameters differ from the Model's preAddOrder, which takes couponId, skuId, skuType
         * and addressId, so they have to be mapped before the call.
         */
        void preAddOrder(String courseId,String integral,String couponId,String addressId);
    }
}
