/*
 * Describes six live-course actions: loading details, pre-creating an order, posting a comment,
 * adding to the cart, a favorites request and fetching usable coupons. Each Model method takes its
 * request values plus a LiveInfoListen that has one success and one failure callback per action.
 * Presenter extends that listener and offers the same actions without it, so a presenter can hand
 * itself to the model. View declares most of the same callbacks.
 */
package com.melnoto.live.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;

public interface LiveInfoActivityContract {

    interface Model {
        /**
         * Presenter.getLiveInfo has no parameter, while View offers getUrl returning a String of
         * the kind this method needs.
         */
        void getLiveInfo(String url, LiveInfoListen liveInfoListen);

        void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId, LiveInfoListen liveInfoListen);

        void addComment(String type, String otherId, String content, String starNum, LiveInfoListen liveInfoListen);

        void addCart(String type, String goodsId, LiveInfoListen liveInfoListen);

        /**
         * courseId is an int here, unlike the String ids the other actions take.
         */
        void courseFavorites(int courseId, LiveInfoListen liveInfoListen);

        void getAccessableCoupon(String courseId, LiveInfoListen liveInfoListen);

        /**
         * Each failure callback carries a String message meant for display, not an error object.
         */
        interface LiveInfoListen{
            void getLiveInfoSuccess(LiveInfoEntity liveInfoEntity);

            void getLiveInfoFailure(String s);

            void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity);

            void preAddOrderFailure(String s);

            void addCommentSuccess(AddCommentEntity addCommentEntity);

            void addCommentFailuer(String s);

            void addCartSuccess(AddShopcartEntity addShopcartEntity);

            void addCartFailuer(String s);

            void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity);

            void courseFavoritesFailuer(String s);

            void getAccessableCouponSuccess(AccessableCouponEntity accessableCouponEntity);
            void getAccessableCouponFailure(String s);
        }
    }

    interface View extends MvpView{

        String getUrl();

        void getLiveInfoSuccess(LiveInfoEntity liveInfoEntity);

        void getLiveInfoFailure(String s);

        void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity);

        void preAddOrderFailure(String s);

        void addCommentSuccess(AddCommentEntity addCommentEntity);

        void addCommentFailuer(String s);

        void addCartSuccess(AddShopcartEntity addShopcartEntity);

        void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity);

        void courseFavoritesFailuer(String s);

        void getAccessableCouponSuccess(AccessableCouponEntity accessableCouponEntity);
        void getAccessableCouponFailure(String s);
    }

    /**
     * Each Presenter action has its Model counterpart's parameters minus the listener, since a
     * Presenter is itself a LiveInfoListen and can fill that slot.
     */
    interface Presenter extends Model.LiveInfoListen{
        void getLiveInfo();

        void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId);

        void addComment(String type, String otherId, String content, String starNum);

        void addCart(String type, String goodsId);

        void courseFavorites(int courseId);

        void getAccessableCoupon(String courseId);
    }
}
