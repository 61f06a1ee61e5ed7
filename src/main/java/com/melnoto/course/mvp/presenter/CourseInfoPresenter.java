/*
 * Drives the course detail screen. It handles course info, two knowledge-point list variants,
 * cart, study history, favourites, coupons, order pre-creation and comments. Each request method
 * checks that a view is attached, in some cases validates its arguments, and calls the matching
 * CourseInfoModel method with this presenter as the CourseInfoListen callback. Each callback then
 * passes the result to the view. The course info, pre-order and comment requests show a progress
 * dialog, and only their success or failure callbacks dismiss it. The cart and favourite callbacks
 * call dismissProgressDialog too. Study-history results stop here, and a cart failure becomes a
 * toast instead of a view call.
 */
package com.melnoto.course.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseInfoEntity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.mvp.contract.CourseInfoContract;
import com.melnoto.course.mvp.model.CourseInfoModel;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.ToastUtil;

public class CourseInfoPresenter extends BasePresenter<CourseInfoContract.View> implements CourseInfoContract.Model.CourseInfoListen, CourseInfoContract.Presenter {
    /**
     * Each presenter creates its own model, and every request in this class goes through it.
     */
    CourseInfoContract.Model mModel = new CourseInfoModel();

    @Override
    public void getCourseInfo() {
        if (getView() != null && getView().getUrl() != null) {
            // The dialog is shown before the request. Only getCourseInfoSuccess and
            // getCourseInfoFailure dismiss it, so the model must call one of them or the dialog
            // stays up.
            getView().showProgressDialog();
            mModel.getCourseInfo(getView().getUrl(), this);
        }
    }

    @Override
    public void addCart(String type, String goodsid) {
        // Skipped when NullUtils.isNotNull rejects either argument. No progress dialog is shown
        // here, yet both cart callbacks dismiss one.
        if (getView() != null && NullUtils.isNotNull(type, goodsid)) {
            mModel.addCart(type, goodsid, this);
        }
    }

    @Override
    public void addStudyhis(String courseId, String kpointId) {
        if (getView() != null && NullUtils.isNotNull(courseId, kpointId)) {
            mModel.addStudyhis(courseId, kpointId, this);
        }
    }

    @Override
    public void getCourseKpointList(String url) {
        // Unlike getCourseInfo, this method passes the url on without a null check.
        if (getView() != null) {
            mModel.getCourseKpointList(url, this);
        }
    }

    @Override
    public void addCartSuccess(AddShopcartEntity addShopCartEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addCartSuccess(addShopCartEntity);
        }
    }

    @Override
    public void addCartFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // The failure text goes straight to a toast, so the view never receives a cart-failure
            // callback.
            ToastUtil.shortShow(err);
        }
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {
        if (getView() != null) {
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
    public void getAccessableCoupon(String courseId) {
        // courseId is passed to the model as given, without a null check.
        if (getView() != null) {
            mModel.getAccessableCoupon(courseId, this);
        }
    }

    /**
     * Study-history results are not passed on to the view, so a success or failure here has no
     * visible effect.
     */
    @Override
    public void addStudyhisSuccess(AddStudyhisEntity addStudyhisEntity) {

    }

    @Override
    public void addStudyhisFailuer(String err) {

    }

    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().getCourseKpointListSuccess(courseKpointEntity);
        }
    }

    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        if (getView() != null) {
            getView().getNewCourseKpointListSuccess(courseKpointEntity);
        }
    }

    /**
     * This failure is reported through the view's getCourseKpointListFailure, the same method the
     * original list's failure uses. The view therefore cannot tell the two failures apart.
     */
    @Override
    public void getNewCourseKpointListFailure(String err) {
        if (getView() != null) {
            getView().getCourseKpointListFailure(err);
        }
    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().preAddOrderSuccess(preAddOrderEntity);
        }
    }

    @Override
    public void preAddOrderFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().preAddOrderFailure(err);
        }
    }

    @Override
    public void getAccessableCouponSuccess(AccessableCouponEntity accessableCouponEntity) {
        if (getView() != null) {
            getView().getAccessableCouponSuccess(accessableCouponEntity);
        }
    }

    @Override
    public void getAccessableCouponFailure(String err) {
        if (getView() != null) {
            getView().getAccessableCouponFailure(err);
        }
    }

    @Override
    public void getNewCourseKpointList(String url) {
        if (getView() != null) {
            mModel.getNewCourseKpointList(url, this);
        }
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId) {
        // Only orderType is checked. shopcartIds, otherId and courseId go to the model as given,
        // even if null.
        if(getView() !=null && NullUtils.isNotNull(orderType)){
            getView().showProgressDialog();
            mModel.preAddOrder(orderType,shopcartIds,otherId,courseId,this);
        }

    }

    @Override
    public void getCourseKpointListFailure(String err) {
        if (getView() != null) {
            getView().getCourseKpointListFailure(err);
        }
    }

    @Override
    public void addComment(String type, String otherId, String content, String starNum) {
        // No argument is checked. The dialog is dismissed by addCommentSuccess or
        // addCommentFailure.
        if(getView() !=null){
            getView().showProgressDialog();
            mModel.addComment(type,otherId,content,starNum,this);
        }
    }

    @Override
    public void courseFavorites(int courseId) {
        // courseId is an int here, while the other requests take String ids. The favourite
        // callbacks dismiss a progress dialog that this method does not show.
        if (getView() != null) {
            mModel.courseFavorites(courseId, this);
        }
    }

    @Override
    public void getCourseInfoSuccess(CourseInfoEntity courseInfoEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCourseInfoSuccess(courseInfoEntity);
        }
    }

    @Override
    public void getCourseInfoFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCourseInfoFailure(err);
        }
    }

    @Override
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        if(getView() !=null){
            getView().dismissProgressDialog();
            getView().addCommentSuccess(addCommentEntity);
        }
    }

    @Override
    public void addCommentFailure(String err) {
        if(getView()!=null){
            getView().dismissProgressDialog();
            getView().addCommentFailure(err);
        }
    }


}
