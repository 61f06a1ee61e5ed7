/*
 * Issues the course info screen's network calls: course details, kpoint lists, coupons, cart,
 * favorites, comments, study history and order preparation. Each is one asynchronous Retrofit
 * request whose outcome goes to a matching success or failure method on a single CourseInfoListen.
 * The methods keep no state and don't depend on each other, so they can be called in any order and
 * may overlap. Success rules differ by call: details, kpoint lists and coupons need code "200",
 * comments need "201", and cart, favorites and order preparation pass any body through.
 */
package com.melnoto.course.mvp.model;

import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseInfoEntity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.mvp.contract.CourseInfoContract;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.util.LogUtilD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model behind the course info screen. Each method enqueues one request and reports through the
 * listener. A null response body is reported as a network failure by getCourseInfo, addComment
 * and preAddOrder, and produces no callback elsewhere.
 */
public class CourseInfoModel implements CourseInfoContract.Model {
    @Override
    public void getCourseInfo(String url, final CourseInfoListen listen) {
        ApiUtils.getGet().getCourseInfo(url).enqueue(new Callback<CourseInfoEntity>() {
            @Override
            public void onResponse(Call<CourseInfoEntity> call, Response<CourseInfoEntity> response) {
                CourseInfoEntity body = response.body();
                if(body != null) {
                    if(body.getCode().equals("200")) {
                        listen.getCourseInfoSuccess(body);
                    } else {
                        listen.getCourseInfoFailure(body.getMessage());
                    }
                } else {
                    listen.getCourseInfoFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<CourseInfoEntity> call, Throwable t) {
                listen.getCourseInfoFailure("请检查您的网络");
                // Logging comes after notifying the listener, so t's message is kept for debugging
                // while the user sees only the fixed text.
                LogUtilD.e("ALEX CourseInfoModel.", "getCourseInfo_onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void addCart(String type, String goodsid, final CourseInfoListen listen) {
        ApiUtils.getPost().addShopcart(type, goodsid, null).enqueue(new Callback<AddShopcartEntity>() {
            @Override
            public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                AddShopcartEntity body = response.body();
                if(body != null) {
                    listen.addCartSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<AddShopcartEntity> call, Throwable t) {
                listen.addCartFailure("请检查您的网络");
                LogUtilD.e("ALEX CourseInfoModel.", "addCart_onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void addComment(String type, String otherId, String content, String starNum, final CourseInfoListen listen) {
        // Passes null as the third argument. Only code "201" counts as success, e.g. a reply with
        // code "200" is reported through addCommentFailure with the server's message.
        ApiUtils.getPost().addComment(type, otherId, null, content, starNum).enqueue(new Callback<AddCommentEntity>() {
            @Override
            public void onResponse(Call<AddCommentEntity> call, Response<AddCommentEntity> response) {
                AddCommentEntity body = response.body();
                if (body != null) {
                    // Comparing from the literal side makes a null code a failure rather than an
                    // exception.
                    if ("201".equals(body.getCode())) {
                        listen.addCommentSuccess(body);
                    } else {
                        listen.addCommentFailure(body.getMessage());
                    }
                } else {
                    listen.addCommentFailure("请检查您的网络");
                }

            }

            @Override
            public void onFailure(Call<AddCommentEntity> call, Throwable t) {
                listen.addCommentFailure("请检查您的网络");
                LogUtilD.e("ALEX CourseInfoModel.", "addComment_onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void courseFavorites(int courseId, final CourseInfoListen listen) {
        ApiUtils.getPost().courseFavorites(courseId).enqueue(new Callback<CourseFavoritesEntity>() {
            @Override
            public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                CourseFavoritesEntity body = response.body();
                if(body != null) {
                    listen.courseFavoritesSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<CourseFavoritesEntity> call, Throwable t) {
                listen.courseFavoritesFailure("请检查您的网络");
                LogUtilD.e("ALEX CourseInfoModel.", "courseFavorites_onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void addStudyhis(String courseId, String kpointId, CourseInfoListen listen) {
        ApiUtils.getPost().addStudyhis(courseId, kpointId).enqueue(new Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {

            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {

            }
        });
    }

    @Override
    public void getNewCourseKpointList(String url, final CourseInfoListen listen) {
        ApiUtils.getGet().getCourseKpointList(url).enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity body = response.body();
                if (body != null) {
                    // A null code fails this literal-first comparison and is treated as a failure.
                    if("200".equals(body.getCode())) {
                        listen.getNewCourseKpointListSuccess(body);
                    } else {
                        listen.getNewCourseKpointListFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                listen.getNewCourseKpointListFailure("请检查您的网络");
                // This is one of the failure paths that also logs the throwable's message.
                LogUtilD.e("ALEX CourseInfoModel.", "getNewCourseKpointList_onFailure/  " + t.getMessage());
            }
        });
    }

    @Override
    public void preAddOrder(String orderType, String shopcartIds, String otherId, String courseId, final CourseInfoListen listen) {
        ApiUtils.getPost().preAddOrder(orderType, shopcartIds, otherId, courseId)
                .enqueue(new Callback<PreAddOrderEntity>() {
                    @Override
                    public void onResponse(Call<PreAddOrderEntity> call, Response<PreAddOrderEntity> response) {
                        PreAddOrderEntity body = response.body();
                        if (body != null) {
                            listen.preAddOrderSuccess(body);
                        } else {
                            listen.preAddOrderFailure("请检查您的网络");
                        }
                    }

                    @Override
                    public void onFailure(Call<PreAddOrderEntity> call, Throwable t) {
                        listen.preAddOrderFailure("请检查您的网络");
                    }
                });
    }

    @Override
    public void getCourseKpointList(String url, final CourseInfoListen listen) {
        ApiUtils.getGet().getCourseKpointList(url).enqueue(new Callback<CourseKpointEntity>() {
            @Override
            public void onResponse(Call<CourseKpointEntity> call, Response<CourseKpointEntity> response) {
                CourseKpointEntity body = response.body();
                if (body != null) {
                    if("200".equals(body.getCode())) {
                        listen.getCourseKpointListSuccess(body);
                    } else {
                        listen.getCourseKpointListFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseKpointEntity> call, Throwable t) {
                listen.getCourseKpointListFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void getAccessableCoupon(String courseId, final CourseInfoListen listen) {
        ApiUtils.getGet().getAccessableCoupon(courseId).enqueue(new Callback<AccessableCouponEntity>() {
            @Override
            public void onResponse(Call<AccessableCouponEntity> call, Response<AccessableCouponEntity> response) {
                AccessableCouponEntity body = response.body();
                if (body != null) {
                    if("200".equals(body.getCode())) {
                        listen.getAccessableCouponSuccess(body);
                    } else {
                        listen.getAccessableCouponFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccessableCouponEntity> call, Throwable t) {
                // Transport or processing errors report only the fixed network message, and
                // nothing is logged.
                listen.getAccessableCouponFailure("请检查您的网络");
            }
        });
    }

}
