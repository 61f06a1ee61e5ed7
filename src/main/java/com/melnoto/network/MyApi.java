/*
 * Describes the backend's HTTP endpoints as Retrofit service interfaces, and keeps the host URLs
 * and an app id as constants. A Retrofit instance generates implementations of the nested Get and
 * Post interfaces. Calling one of their methods only builds a Call. Executing or enqueuing that
 * Call sends the request and passes the body to the configured converter, which produces the
 * entity type named in the return type. Get methods carry data in path segments, query parameters
 * or a caller-built URL, while Post methods mostly send form fields and one sends a multipart
 * upload. Neither interface holds any state.
 */
package com.melnoto.network;

import com.melnoto.bean.SplashBean;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CommentListEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseInfoEntity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.entity.GetCouponEntity;
import com.melnoto.course.entity.IsFavoritesEntity;
import com.melnoto.course.entity.PraiseEntity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.home.entity.AllMicroCourseEntity;
import com.melnoto.home.entity.AllRecentHotEntity;
import com.melnoto.home.entity.AppVersionEntity;
import com.melnoto.home.entity.HomeEntity;
import com.melnoto.home.entity.LearnDataEntity;
import com.melnoto.home.entity.MicroCourseInfoEntity;
import com.melnoto.home.entity.MicroHomeEntity;
import com.melnoto.home.entity.PackageEntity;
import com.melnoto.home.entity.StudyGuideEntity;
import com.melnoto.home.entity.TeacherCourseListEntity;
import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.home.entity.TeacherIntroduceCourseListEntity;
import com.melnoto.home.entity.TeacherIntroduceEntity;
import com.melnoto.home.entity.TeacherListEntity;
import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.live.entity.LiveListEntity;
import com.melnoto.live.entity.LoginChatInfoEntity;
import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.BindMobileOrEmailEntity;
import com.melnoto.mine.entity.BindThirdEntity;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.CollectionEntity;
import com.melnoto.mine.entity.CouponEntity;
import com.melnoto.mine.entity.DeleteMsgEntity;
import com.melnoto.mine.entity.DeleteShopCartEntity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.LogoutEntity;
import com.melnoto.mine.entity.MsgEntity;
import com.melnoto.mine.entity.MyFrontEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.OrderDetailEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity;
import com.melnoto.mine.entity.PrePayOrderEntity1;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.mine.entity.SuggestEntity;
import com.melnoto.mine.entity.ThirdPartEntity;
import com.melnoto.mine.entity.UnBindThirdEntity;
import com.melnoto.mine.entity.UpdateAddressEntity;
import com.melnoto.mine.entity.UpdateImgEntity;
import com.melnoto.mine.entity.UpdatePwdEntity;
import com.melnoto.mine.entity.UpdateUserEntity;
import com.melnoto.mine.entity.UserAccountEntity;
import com.melnoto.mine.entity.UserAccounthistoryEntity;
import com.melnoto.mine.entity.UserHeadEntity;
import com.melnoto.mine.entity.UserInfoEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.entity.VerifyMobileOrEmailEntity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.study_center.entity.ExamEntity;
import com.melnoto.study_center.entity.StudyHistoryEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Acts only as a container: every field is a static constant and nested interfaces are implicitly
 * static, so callers reach MyApi.Get, MyApi.Post and the URLs without ever creating a MyApi.
 */
public class MyApi {
    /**
     * A plain HTTP host with no path. Once parsed, its path is the root slash, so Retrofit accepts
     * it as a base URL, and a relative endpoint such as initImage resolves directly under the host
     * root.
     */
    public static final String BASE_URL = "http://photo.edu-portal.example";
    public static final String BASE_IMAGEUPLOAD = "http://photo.edu-portal.example/image/v2/imageUpload";
    /**
     * The HTTPS host with no path; like BASE_URL it resolves relative endpoints at the host root,
     * but the requests go over TLS.
     */
    public static final String BASE_URLS = "https://www.edu-portal.example";
    public static final String PREFIX = "https://www.edu-portal.example/v2/";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public interface Get {

        //首页信息
        @GET("front")
        Call<HomeEntity> getHomeInfo();

        //退出登录
        @GET("logout")
        Call<LogoutEntity> logout();

        //获取用户信息
        @GET("getUser")
        Call<UserInfoEntity> getUser();

        //取消订单
        @GET
        Call<CancelOrderEntity> cancelOrder(@Url String url);

        //个人中心
        @GET("myFront")
        Call<MyFrontEntity> myFront();

        //我的积分
        @GET("userAccount")
        Call<UserAccountEntity> userAccount();

        //删除购物车项
        @GET
        Call<DeleteShopCartEntity> deleteShopcart(@Url String url);

        //删除信息
        @GET
        Call<DeleteMsgEntity> deleteMsg(@Url String url);

        //学习数据
        @GET("frontLearnData")
        Call<LearnDataEntity> frontLearnData();

        //获取第三方列表
        @GET("thirdPartList")
        Call<ThirdPartEntity> getThirdPartList();

        //解绑第三方
        @GET
        Call<UnBindThirdEntity> unbindThirdPart(@Url String url);


        //名师首页
        @GET("guestTeacher/toGuestTeacherIndex")
        Call<TeacherEntity> getTeacherCourseList();

        //是否已收藏
        @GET
        Call<IsFavoritesEntity> isFavorites(@Url String url);

        //获取课程信息
        @GET
        Call<CourseInfoEntity> getCourseInfo(@Url String url);

        //获取课程课时列表
        @GET
        Call<CourseKpointEntity> getCourseKpointList(@Url String url);

        //获取老师信息
        @GET
        Call<TeacherIntroduceEntity> getTeacherIntroduce(@Url String url);

        //获取课程包
        @GET
        Call<PackageEntity> getPackage(@Url String url);

        //获取课程包课程列表
        @GET("coursePackage/courseList/{courseId}")
        Call<StudyGuideEntity> getStudyGuide(@Path("courseId") int packageId);

        //微课详情
        @GET("microLecture/getDetailsById")
        Call<MicroCourseInfoEntity> getMicroCourseInfo(@Query("courseId") String courseId);

        //获取我的优惠券
        @GET("coupon/getMyCouponListPage")
        Call<CouponEntity> getMyCouponListPage(@Query("status") String status,@Query("currentPage")String currentPage, @Query("pageSize")String pageSize);

        //获取我的可用优惠券
        @GET("coupon/getAccessableCoupon")
        Call<AccessableCouponEntity> getAccessableCoupon(@Query("courseId") String courseId);

        //访问直播首页
        @GET("liveIndex")
        Call<LiveIndexEntity> liveIndex();

        //访问直播信息
        @GET
        Call<LiveInfoEntity> liveInfo(@Url String url);

        //获取聊天登录信息
        @GET
        Call<LoginChatInfoEntity> loginChatInfo(@Url String url);

        //微课首页
        @GET("microLecture/toMicroLectureIndex")
        Call<MicroHomeEntity> microHome();

        //获取订单信息
        @GET
        Call<OrderDetailEntity> getOrderById(@Url String url);

        //领取优惠券
        @GET("coupon/getCoupon")
        Call<GetCouponEntity> getCoupon(@Query("couponId") int couponId);

        //获取订单显示优惠券
        @GET("coupon/getCouponToCreateOrder")
        Call<OrderCouponEntity> getCouponToCreateOrder(@Query("goodids") String goodids);

        /**
         * Sends no parameter at all. By contrast, updateAddress in Post names the user with a
         * userId field, so this request names no user itself.
         */
        @GET("getUserAddress")
        Call<AddressEntity> getAddress();

        /**
         * A relative path with no arguments. The body maps to SplashBean, which lives in the bean
         * package, while every other result type here comes from an entity package.
         */
        @GET("initImage")
        Call<SplashBean> getSplashImage();

        @GET("appversion/0/getByType")
        Call<AppVersionEntity> getAppVersion();
    }

    public interface Post {
        //获取老师列表
        @FormUrlEncoded
        @POST("teacherListPage/{isStar}")
        Call<TeacherListEntity> getTeacherListPage(@Path("isStar") String isStar, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取课程列表
        @FormUrlEncoded
        @POST("courseListPage")
        Call<CourseListEntity> getCourseListPage(@Field("subjectId") String subjectId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取课程详情列表
        @FormUrlEncoded
        @POST("courseListPage")
        Call<CourseListEntity> getCourseDetailListPage(@Field("subjectId") String subjectId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取用户积分记录
        @FormUrlEncoded
        @POST("userAccounthistory")
        Call<UserAccounthistoryEntity> getUserAccount(@Field("actHistoryType") String actHistoryType, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //加载更多用户积分记录
        @FormUrlEncoded
        @POST("userAccounthistory")
        Call<UserAccounthistoryEntity> loadMoreAccount(@Field("actHistoryType") String actHistoryType, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取验证码
        @FormUrlEncoded
        @POST("getVerifyCode")
        Call<VerifyCodeEntity> getVerifyCode(@Field("mobile") String mobile);

        //校验邮箱或手机号
        @FormUrlEncoded
        @POST("verifyMobileOrEmail")
        Call<VerifyMobileOrEmailEntity> verifyMobileOrEmail(@Field("type") String type, @Field("account") String account, @Field("verifyCode") String verifyCode);

        //三方登录
        @FormUrlEncoded
        @POST("thirdPartLogin")
        Call<LoginEntity> thirdPartLogin(@Field("profiletype") String profiletype, @Field("openId") String openId, @Field("accessToken") String accessToken, @Field("unionid") String unionid);

        //绑定三方登录
        @FormUrlEncoded
        @POST("bindThirdPart")
        Call<BindThirdEntity> bindThirdPart(@Field("profiletype") String profiletype, @Field("openId") String openId, @Field("accessToken") String accessToken, @Field("unionid") String unionid);

        //绑定邮箱或手机号
        @FormUrlEncoded
        @POST("bindMobileOrEmail")
        Call<BindMobileOrEmailEntity> bindMobileOrEmail(@Field("type") String type, @Field("account") String account, @Field("verifyCode") String verifyCode);

        //注册
        @FormUrlEncoded
        @POST("register")
        Call<LoginEntity> register(@Field("email") String email, @Field("password") String password, @Field("mobile") String mobile, @Field("registerCode") String registerCode, @Field("showName") String showName, @Field("confirmPwd") String confirmPwd);

        //登录
        @FormUrlEncoded
        @POST("login")
        Call<LoginEntity> login(@Field("type") String type, @Field("account") String account, @Field("password") String password);

        //修改基本信息
        @FormUrlEncoded
        @POST("updateUser")
        Call<UpdateUserEntity> updateUser(@Field("userId") String userId, @Field("showName") String showName, @Field("birthday") String birthday, @Field("area") String area, @Field("school") String school, @Field("grade") String grade);

        //更新头像
        @FormUrlEncoded
        @POST("updateImg")
        Call<UpdateImgEntity> updateImg(@Field("userId") String userId, @Field("picImg") String picImg);

        //更新地址
        @FormUrlEncoded
        @POST("updateUserAddress")
        Call<UpdateAddressEntity> updateAddress(@Field("userId") String userId, @Field("name") String name, @Field("mobile") String mobile, @Field("province") String province, @Field("city") String city, @Field("county") String county, @Field("address") String address);

        //获取账户记录
        @FormUrlEncoded
        @POST("userAccounthistory")
        Call<UserAccounthistoryEntity> userAccounthistory(@Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //更改密码
        @FormUrlEncoded
        @POST("resetPwd")
        Call<UpdatePwdEntity> updatePwd(@Field("type") String type, @Field("account") String account, @Field("verifyCode") String verifyCode, @Field("nPwd") String nPwd, @Field("confirmPwd") String confirmPwd);

        //提交意见反馈
        @FormUrlEncoded
        @POST("addSuggestion")
        Call<SuggestEntity> addSuggestion(@Field("content") String content);

        //收藏课程或收藏课程包
        @FormUrlEncoded
        @POST("courseFavorites")
        Call<CourseFavoritesEntity> courseFavorites(@Field("courseId") int courseId);

        //获取收藏列表
        @FormUrlEncoded
        @POST
        Call<CollectionEntity> getCollection(@Url String url,@Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取学习记录
        @FormUrlEncoded
        @POST
        Call<StudyHistoryEntity> getStudyHistory(@Url String url,@Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //考试
        @FormUrlEncoded
        @POST
        Call<ExamEntity> exam(@Url String url, @Field("courseId") String courseId, @Field("kpointId") String kpointId);

        //添加学习记录
        @FormUrlEncoded
        @POST("addStudyhis")
        Call<AddStudyhisEntity> addStudyhis(@Field("courseId") String courseId, @Field("kpointId") String kpointId);

        //获取消息列表
        @FormUrlEncoded
        @POST("msgListPage")
        Call<MsgEntity> getMsg(@Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取老师课程列表
        @FormUrlEncoded
        @POST("tCourseListPage")
        Call<TeacherCourseListEntity> getTCourseListPage(@Field("subjectId") String subjectId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取订单列表
        @FormUrlEncoded
        @POST("orderListPage")
        Call<OrderListEntity> orderListPage(@Field("states") String states, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //老师简介列表
        @FormUrlEncoded
        @POST("aCourseListPage")
        Call<TeacherIntroduceCourseListEntity> getTeacherIntroduceCourse(@Field("teacherId") String teacherId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //上传头像
        @Multipart
        @POST
        Call<UserHeadEntity> headFile(@Url String url, @Part MultipartBody.Part file, @Part("param") RequestBody param);

        //获取购物车列表
        @FormUrlEncoded
        @POST("shopcartListPage")
        Call<ShopCartEntity> getShopCartList(@Field("type") String type, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //添加购物车
        @FormUrlEncoded
        @POST("addShopcart")
        Call<AddShopcartEntity> addShopcart(@Field("type") String type, @Field("goodsid") String goodsid, @Field("kpoints") String kpoints);

        //预生成订单
        @FormUrlEncoded
        @POST("preAddOrder")
        Call<PreAddOrderEntity> preAddOrder(@Field("orderType") String orderType, @Field("shopcartIds") String shopcartIds, @Field("otherId") String otherId, @Field("courseId") String courseId);

        //生成订单
        @FormUrlEncoded
        @POST("addOrder")
        Call<AddOrderEntity> addOrder(@Field("orderType") String orderType, @Field("shopcartIds") String shopcartIds, @Field("otherId") String otherId, @Field("courseId") String courseId, @Field("couponcode") String couponcode, @Field("des") String des);

        //生成支付订单
        @FormUrlEncoded
        @POST("prePayOrder")
        Call<PrePayOrderEntity> prePayOrder(@Field("orderId") String orderId, @Field("payType") String payType);

        //生成支付订单
        @FormUrlEncoded
        @POST("prePayOrder")
        Call<PrePayOrderEntity1> prePayOrder1(@Field("orderId") String orderId, @Field("payType") String payType);

        //课程包列表
        @FormUrlEncoded
        @POST("coursePackage/listPage")
        Call<AllRecentHotEntity> getCoursePackage(@Field("subjectId") String subjectId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //直播列表
        @FormUrlEncoded
        @POST("getLiveList")
        Call<LiveListEntity> getLiveList(@Field("courseName") String courseName, @Field("subjectId") String subjectId, @Field("liveState") String liveState, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //获取课程列表
        @FormUrlEncoded
        @POST("allCourseListPage")
        Call<AllCourseListEntity> allCourseList(@Field("courseName") String courseName, @Field("subjectId") String subjectId, @Field("courseType") String courseType, @Field("order") String order, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //点赞
        @FormUrlEncoded
        @POST("praise")
        Call<PraiseEntity> praise(@Field("type") String type, @Field("targetId") String targetId);

        //课程评论
        @FormUrlEncoded
        @POST("commentListPage")
        Call<CommentListEntity> getCommentList(@Field("type") String type, @Field("otherId") String otherId, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //添加评论
        @FormUrlEncoded
        @POST("addComment")
        Call<AddCommentEntity> addComment(@Field("type") String type, @Field("otherId") String otherId, @Field("orderNo") String orderNo, @Field("content") String content, @Field("starNum") String starNum);

        //微课列表
        @FormUrlEncoded
        @POST("microLecture/queryAllMicroLectures")
        Call<AllMicroCourseEntity> queryAllMicroCourse(@Field("type") String type, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize);

        //第三方登录绑定
        @FormUrlEncoded
        @POST("thirdPartLoginBind")
        Call<LoginEntity> thirdPartLoginBind(@Field("profiletype") String profiletype, @Field("openId") String openId, @Field("accessToken") String accessToken, @Field("type") String type, @Field("account") String account, @Field("password") String password, @Field("unionid") String unionid);

        //第三方登录注册
        @FormUrlEncoded
        @POST("thirdPartLoginRegister")
        Call<LoginEntity> thirdPartLoginRegister(@Field("profiletype") String profiletype, @Field("openId") String openId, @Field("accessToken") String accessToken, @Field("mobile") String mobile, @Field("registerCode") String registerCode, @Field("password") String password, @Field("confirmPwd") String confirmPwd, @Field("unionid") String unionid);
    }
}
