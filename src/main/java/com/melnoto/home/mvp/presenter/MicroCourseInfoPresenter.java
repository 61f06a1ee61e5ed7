/*
 * Backs a micro-course detail screen. It fetches the course details, sends a favorites request for
 * the course, and posts a comment with a star count. Only addComment opens a progress dialog
 * before its request. The favorites and comment callbacks both dismiss the dialog, while the
 * detail callbacks leave it alone. Every step is skipped when getView() returns null, so a
 * detached view gets neither a dialog nor a result.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.home.entity.MicroCourseInfoEntity;
import com.melnoto.home.mvp.contract.MicroCourseInfoContract;
import com.melnoto.home.mvp.model.MicroCourseInfoModel;

public class MicroCourseInfoPresenter extends BasePresenter<MicroCourseInfoContract.View> implements MicroCourseInfoContract.Presenter {

    MicroCourseInfoContract.Model mModel = new MicroCourseInfoModel();

    @Override
    public void getMicroCourseInfo(String courseId) {
        if (getView() != null) {
            // The course id is passed as a String here, whereas courseFavorites takes an int id.
            mModel.getMicroCourseInfo(courseId, this);
        }
    }

    @Override
    public void courseFavorites(int courseId) {
        if (getView() != null) {
            mModel.courseFavorites(courseId, this);
        }
    }

    @Override
    public void addComment(String type, String otherId, String content, String starNum) {
        if (getView() != null) {
            // The dialog is shown before the model call, so it is already open by the time
            // addCommentSuccess or addCommentFailure runs and dismisses it.
            getView().showProgressDialog();
            mModel.addComment(type, otherId, content, starNum, this);
        }
    }

    @Override
    public void getMicroCourseInfoSuccess(MicroCourseInfoEntity microCourseEntity) {
        if (getView() != null) {
            // No dialog handling on this path, because the detail load is started without one.
            getView().getMicroCourseInfoSuccess(microCourseEntity);
        }
    }

    @Override
    public void getMicroCourseInfoFailure(String err) {
        if (getView() != null) {
            getView().getMicroCourseInfoFailure(err);
        }
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {
        if (getView() != null) {
            // The dialog is dismissed before forwarding, so the view's handler runs with no dialog
            // on screen.
            getView().dismissProgressDialog();
            getView().courseFavoritesSuccess(courseFavoritesEntity);
        }
    }

    @Override
    public void courseFavoritesFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().courseFavoritesFailure(err);
        }
    }

    @Override
    public void addCommentSuccess(AddCommentEntity reponese) {
        if (getView() != null) {
            // This closes the dialog opened in addComment and then hands the AddCommentEntity to
            // the view.
            getView().dismissProgressDialog();
            getView().addCommentSuccess(reponese);
        }
    }

    @Override
    public void addCommentFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addCommentFailure(err);
        }
    }
}
