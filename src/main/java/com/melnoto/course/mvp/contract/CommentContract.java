/*
 * Defines the roles for loading a paged comment list and praising an item. The View supplies the
 * page, page size, target id and type, and receives the results. The Presenter also implements the
 * Model's callback interface, so the Model reports straight back to the presenter. The presenter
 * then hands each result to the View.
 */
package com.melnoto.course.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CommentListEntity;
import com.melnoto.course.entity.PraiseEntity;

public interface CommentContract {
    interface Model {
        void getCommentList(String currentPage, String pageSize, String otherId, String type, CommentListen listen);

        void praise(String otherId, String type, CommentListen listen);

        interface CommentListen {
            void getCommentListSuccess(CommentListEntity entity);

            void getCommentListFailure(String err);

            void praiseSuccess(PraiseEntity entity);

            void praiseFailure(String err);
        }
    }

    interface View extends MvpView {
        String getCurrentPage();

        String getPageSize();

        String getOtherId();

        String getType();

        void getCommentListSuccess(CommentListEntity entity);

        void getCommentListFailure(String err);

        void praiseSuccess(PraiseEntity entity);

        void praiseFailure(String err);
    }

    /**
     * getCommentList takes no arguments, so its paging and target values must come from the View's
     * getters; praise takes its target explicitly.
     */
    interface Presenter extends Model.CommentListen {
        void getCommentList();

        void praise(String otherId, String type);
    }
}
