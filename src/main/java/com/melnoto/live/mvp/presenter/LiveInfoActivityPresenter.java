/*
 * Mediates between the live-detail screen and LiveInfoActivityModel for six requests: loading live
 * info, pre-creating an order, posting a comment, adding to the cart, favoriting a course and
 * fetching usable coupons. Each request method checks that a view is attached; some also validate
 * arguments or show a progress dialog. It then passes itself to the model as the callback. Each
 * success or failure callback, again only with a view attached, dismisses the dialog where it
 * applies and forwards the result to the view or shows it as a toast.
 */
package com.melnoto.live.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.live.mvp.contract.LiveInfoActivityContract;
import com.melnoto.live.mvp.model.LiveInfoActivityModel;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.ToastUtil;

public class LiveInfoActivityPresenter extends BasePresenter<LiveInfoActivityContract.View> implements LiveInfoActivityContract.Presenter {

    LiveInfoActivityContract.Model mModel;

    public LiveInfoActivityPresenter () {
        mModel = new LiveInfoActivityModel();
    }

    @Override
    public void getLiveInfo() {
        if (getView() != null) {
            getView().showProgressDialog();
            // The URL comes from the view rather than from an argument, so the view must be able
            // to supply it before this is called.
            mModel.getLiveInfo(getView().getUrl(),this);
        }
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId) {
        // Without an order type the call is dropped silently: no dialog is shown and no callback
        // follows.
        if (getView() != null && NullUtils.isNotNull(orderType)) {
            getView().showProgressDialog();
            mModel.preAddOrder(orderType,shopcartIds,otherId,courseId,this);
        }
    }

    @Override
    public void addComment(String type, String otherId, String content, String starNum) {
        if (getView() != null) {
            getView().showProgressDialog();
            mModel.addComment(type,otherId,content,
                    starNum,this);
        }
    }

    @Override
    public void addCart(String type, String goodsid) {
        // Type and goods id must both pass NullUtils.isNotNull or nothing happens; no dialog is
        // shown here, although addCartSuccess still calls dismiss.
        if (getView() != null && NullUtils.isNotNull(type, goodsid)) {
            mModel.addCart(type,goodsid,this);
        }
    }

    @Override
    public void courseFavorites(int courseId) {
        if (getView() != null) {
            // Favoriting and coupon lookup show no dialog; the favorite callbacks still call
            // dismiss, while the coupon callbacks do not.
            mModel.courseFavorites(courseId,this);
        }
    }

    @Override
    public void getAccessableCoupon(String courseId) {
        if (getView() != null) {
            mModel.getAccessableCoupon(courseId,this);
        }
    }

    @Override
    public void getLiveInfoSuccess(LiveInfoEntity liveInfoEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // Only code "200" reaches the view; any other code shows the server message as a toast
            // and the view gets no callback.
            if ("200".equals(liveInfoEntity.getCode())) {
                getView().getLiveInfoSuccess(liveInfoEntity);
            } else {
                ToastUtil.shortShow(liveInfoEntity.getMessage());
            }
        }
    }

    @Override
    public void getLiveInfoFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // A load failure is shown as a toast here instead of being forwarded to the view.
            ToastUtil.shortShow(err);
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
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addCommentSuccess(addCommentEntity);
        }
    }

    @Override
    public void addCommentFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().addCommentFailuer(err);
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
    public void addCartFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // A cart failure likewise ends in a toast, and the view's failure hook is not called.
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
    public void courseFavoritesFailuer(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().courseFavoritesFailuer(err);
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
}
