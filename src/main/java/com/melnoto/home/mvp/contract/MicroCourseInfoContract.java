/*
 * Describes the micro-course detail screen, which makes three requests: load the course info, post
 * a comment, and call favorites for a course. Each model request takes the same
 * MicroCourseInfoListen, which holds one success and failure pair per request. The Presenter
 * extends that listener and declares the same three calls without the listener argument. The View
 * repeats all six callbacks so that results can be passed on to it.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.home.entity.MicroCourseInfoEntity;

public interface MicroCourseInfoContract {


    interface Model {

        void getMicroCourseInfo(String courseId, MicroCourseInfoListen listen);

        /**
         * Besides the course and the comment text, this call also takes replyUserId and comId, all
         * as strings.
         */
        void addComment(String courseId, String content, String replyUserId, String comId, MicroCourseInfoListen listen);

        void courseFavorites(int courseId, MicroCourseInfoListen listen);


        //监听回调事件
        interface MicroCourseInfoListen {

            void getMicroCourseInfoSuccess(MicroCourseInfoEntity mEntity);

            void getMicroCourseInfoFailure(String err);

            void addCommentSuccess(AddCommentEntity mEntity);

            void addCommentFailure(String err);

            void courseFavoritesSuccess(CourseFavoritesEntity mEntity);

            void courseFavoritesFailure(String err);

        }
    }


    //V层  回调事件
    interface View extends MvpView {

        void getMicroCourseInfoSuccess(MicroCourseInfoEntity mEntity);

        void getMicroCourseInfoFailure(String err);

        void addCommentSuccess(AddCommentEntity mEntity);

        void addCommentFailure(String err);

        void courseFavoritesSuccess(CourseFavoritesEntity mEntity);

        void courseFavoritesFailure(String err);

    }


    //P层
    interface Presenter extends Model.MicroCourseInfoListen {
        void getMicroCourseInfo(String courseId);

        void addComment(String courseId, String content, String replyUserId, String comId);

        /**
         * Unlike the other two calls, the favorites call takes the course id as an int, so a
         * caller holding a String id must convert it.
         */
        void courseFavorites(int courseId);
    }


}
