/*
 * Loads and shows comments and handles "praise" requests. It reads the query parameters from the
 * attached view and passes them to a CommentModel, with this presenter as the callback. It then
 * sends each success or failure result back to the matching view method. Every request and
 * callback first checks getView(); if that returns null, the request or result is dropped without
 * notice.
 */
package com.melnoto.course.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CommentListEntity;
import com.melnoto.course.entity.PraiseEntity;
import com.melnoto.course.mvp.contract.CommentContract;
import com.melnoto.course.mvp.model.CommentModel;
import com.melnoto.util.NullUtils;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {
    CommentContract.Model mModel = new CommentModel();


    @Override
    public void getCommentList() {
        // Nothing is requested unless the view supplies all four of type, other id, current page
        // and page size. If any of them is null, the call does nothing and no failure callback
        // fires.
        if (getView() != null && getView().getType() != null && getView().getOtherId() != null && getView().getCurrentPage() != null && getView().getPageSize() != null) {
            mModel.getCommentList(getView().getType(), getView().getOtherId(), getView().getCurrentPage(), getView().getPageSize(), this);
        }
    }

    @Override
    public void praise(String type,String targetId) {
        // The request is skipped when NullUtils.isNotNull rejects the type or the target id.
        if (getView() != null && NullUtils.isNotNull(type,targetId)) {
            mModel.praise(type,targetId, this);
        }
    }

    @Override
    public void getCommentListSuccess(CommentListEntity commentListEntity) {
        if (getView() != null) {
            getView().getCommentListSuccess(commentListEntity);
        }
    }

    @Override
    public void getCommentListFailure(String err) {
        if (getView() != null) {
            getView().getCommentListFailure(err);
        }
    }

    @Override
    public void praiseSuccess(PraiseEntity praiseEntity) {
        if (getView() != null) {
            getView().praiseSuccess(praiseEntity);
        }
    }

    @Override
    public void praiseFailure(String err) {
        if (getView() != null) {
            getView().praiseFailure(err);
        }
    }
}
