/*
 * Exercises the backend's rules through the app's Get and Post services from ApiUtils, run against
 * the TestServer: verify codes, login tokens, favourites, owned courses, coupons, orders and paged
 * lists. setUp calls TestServer.get() before fetching the two services. Each test is one ordered
 * run of calls, and later assertions depend on state that earlier calls in the same method leave
 * behind, such as a spent verify code, a claimed coupon or a created order. Outcomes are read from
 * the code field of the response body ("200", "201", "204", "401", "404", "1002").
 */
package com.melnoto.server;

import com.melnoto.TestServer;
import com.melnoto.home.entity.TeacherListEntity;
import com.melnoto.mine.entity.AddOrderEntity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.OrderCouponEntity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.network.MyApi;
import com.melnoto.util.MD5Util;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import static com.melnoto.TestServer.MOBILE;
import static com.melnoto.TestServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The server rules the jobs rest on, through the app's own ApiUtils services and entities. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {
    /**
     * Set afresh in setUp before every test, so each test uses the services as they are built at
     * that moment.
     */
    private MyApi.Get get;
    private MyApi.Post post;

    @Before
    public void setUp() {
        // Called first for its side effect; its return value is dropped, so whatever it prepares
        // is in place before ApiUtils hands out the services.
        TestServer.get();
        get = ApiUtils.getGet();
        post = ApiUtils.getPost();
    }

    @Test
    public void verifyCodesAreCheckedAndServeOnce() throws IOException {
        String mobile = "13912345678";
        // Each request issues a code, which the test reads back through
        // TestServer.get().verifyCode instead of receiving a text message.
        post.getVerifyCode(mobile).execute();
        String code = TestServer.get().verifyCode(mobile);
        // Guarantees a wrong code: if the issued code is "0000" the test uses "1111", otherwise
        // "0000".
        String wrong = "0000".equals(code) ? "1111" : "0000";
        // A wrong code is refused with "404", and the next line shows that the right code still
        // works afterwards.
        assertEquals("404", post.register("", "pw1234", mobile, wrong, "A", "pw1234").execute().body().getCode());
        Response<LoginEntity> registered = post.register("", "pw1234", mobile, code, "A", "pw1234").execute();
        assertEquals("201", registered.body().getCode());
        // A successful registration carries the session token in the melnoto_token response
        // header.
        assertNotNull(registered.raw().headers().get("melnoto_token"));
        // The code already spent on registering is refused, so a fresh code is requested before
        // the phone login.
        assertEquals("404", post.login("phone", mobile, code).execute().body().getCode());
        post.getVerifyCode(mobile).execute();
        assertEquals("200", post.login("phone", mobile, TestServer.get().verifyCode(mobile)).execute().body().getCode());
        post.getVerifyCode(mobile).execute();
        String reset = TestServer.get().verifyCode(mobile);
        // A third code resets the password through the "mobile" route, with the new password and
        // its confirmation matching.
        assertEquals("201", post.updatePwd("mobile", mobile, reset, "new123", "new123").execute().body().getCode());
        // Account logins send md5(mobile + md5(password)), so a successful login with "new123"
        // proves the reset took effect.
        String hashed = MD5Util.md5Code(mobile + MD5Util.md5Code("new123"));
        assertEquals("200", post.login("account", mobile, hashed).execute().body().getCode());
    }

    @Test
    public void tokensGateTheUsersCalls() throws IOException {
        // With the stored user cleared, myFront goes out without a token and answers "401".
        UserInfoPrefrenceManager.getInstance().logout();
        assertEquals("401", get.myFront().execute().body().getCode());
        // The hash is built exactly like a real login but from a wrong password, so only the
        // password can be at fault.
        String badHash = MD5Util.md5Code(MOBILE + MD5Util.md5Code("wrong"));
        assertEquals("404", post.login("account", MOBILE, badHash).execute().body().getCode());
        TestServer.login(MOBILE, PASSWORD);
        assertEquals("小明", get.myFront().execute().body().getData().getUser().getShowName());
        // After logout the same session no longer works, and myFront is back to "401".
        assertEquals("200", get.logout().execute().body().getCode());
        assertEquals("401", get.myFront().execute().body().getCode());
    }

    @Test
    public void favouritesToggleAndOwnedCoursesAreRefused() throws IOException {
        TestServer.login(MOBILE, PASSWORD);
        // courseFavorites toggles the favourite: the first call adds it ("201", isFavorites 1) and
        // the second removes it ("204", isFavorites 0).
        assertEquals("201", post.courseFavorites(12).execute().body().getCode());
        assertEquals(1, get.isFavorites("https://any.example/v2/isFavorites/12").execute().body().getData().getIsFavorites());
        assertEquals("204", post.courseFavorites(12).execute().body().getCode());
        assertEquals(0, get.isFavorites("https://any.example/v2/isFavorites/12").execute().body().getData().getIsFavorites());
        // course 13 comes with package 22, which the seeded user bought
        assertEquals(1, get.getCourseInfo("https://any.example/v2/courseInfo/13").execute().body().getData().getIsBuy());
        // A course the user already owns can go neither into the cart nor into a pre-order; both
        // answer "404".
        assertEquals("404", post.addShopcart("1", "13", null).execute().body().getCode());
        assertEquals("404", post.preAddOrder("COURSE", null, null, "13").execute().body().getCode());
    }

    @Test
    public void orderTotalTakesTheCouponOffAndCancelGivesItBack() throws IOException {
        // A freshly registered user, so the coupon claim and cart additions below are that user's
        // first.
        TestServer.register();
        // A coupon can be claimed only once; the second claim answers "404".
        assertEquals("200", get.getCoupon(2).execute().body().getCode());
        assertEquals("404", get.getCoupon(2).execute().body().getCode());
        // The same course cannot be added to the cart twice.
        assertEquals("201", post.addShopcart("1", "11", null).execute().body().getCode());
        assertEquals("404", post.addShopcart("1", "11", null).execute().body().getCode());
        post.addShopcart("1", "21", null).execute();
        // Page size 200 returns both items on page 1.
        List<ShopCartEntity.DataBean.ShopcartListBean> cart = post.getShopCartList("1", "1", "200").execute().body().getData().getShopcartList();
        // Orders take cart item ids, not course ids, joined with a trailing comma, for example
        // "5,6,".
        String ids = cart.get(0).getId() + "," + cart.get(1).getId() + ",";
        // The pre-order total is the plain sum before any coupon: with course 11 at 99, course 21
        // makes up the other 129.
        assertEquals(228.0, post.preAddOrder("COURSE", ids, null, null).execute().body().getData().getSumMoney(), 0.001);
        // coupon 2 takes 30 off orders of at least 100 for courses 11 and 21
        assertTrue(get.getCouponToCreateOrder("11").execute().body().getData().isEmpty());
        // Course 11 alone totals 99, under the 100 minimum, hence the empty list above; 11 and 21
        // together qualify for exactly this one coupon.
        List<OrderCouponEntity.DataBean> usable = get.getCouponToCreateOrder("11,21").execute().body().getData();
        assertEquals(1, usable.size());
        AddOrderEntity order = post.addOrder("COURSE", ids, null, null, usable.get(0).getCouponCode(), "").execute().body();
        assertEquals("201", order.getCode());
        // 228 − 30 = 198. The order's sumMoney comes back as a string, hence Double.valueOf.
        assertEquals(198.0, Double.valueOf(order.getData().getOrder().getSumMoney()), 0.001);
        assertEquals("11,21", order.getData().getCourseIds());
        // The order has used the coupon, so it is no longer offered.
        assertTrue(get.getCouponToCreateOrder("11,21").execute().body().getData().isEmpty());
        String orderId = String.valueOf(order.getData().getOrder().getOrderId());
        // Pre-paying with ALIPAY leaves the order unpaid, so it is still listed under INIT.
        assertEquals("201", post.prePayOrder(orderId, "ALIPAY").execute().body().getCode());
        assertEquals("INIT", post.orderListPage("INIT", "1", "20").execute().body().getData().getOrderList().get(0).getStates());
        assertEquals("201", get.cancelOrder("https://any.example/v2/cancelOrder/" + orderId).execute().body().getCode());
        // Cancelling the unpaid order gives its coupon back.
        assertEquals(1, get.getCouponToCreateOrder("11,21").execute().body().getData().size());
        // The same cart item ids cannot place a second order even after the cancel; the server
        // answers "1002".
        assertEquals("1002", post.addOrder("COURSE", ids, null, null, null, "").execute().body().getCode());
    }

    @Test
    public void listsArePagedAndFiltered() throws IOException {
        List<TeacherListEntity.DataBean.TeacherListBean> first = post.getTeacherListPage("2", "1", "1").execute().body().getData().getTeacherList();
        List<TeacherListEntity.DataBean.TeacherListBean> second = post.getTeacherListPage("2", "2", "1").execute().body().getData().getTeacherList();
        // With one item per page, pages 1 and 2 each hold a different teacher and page 3 is empty,
        // so category "2" has exactly two.
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertNotEquals(first.get(0).getId(), second.get(0).getId());
        assertTrue(post.getTeacherListPage("2", "3", "1").execute().body().getData().getTeacherList().isEmpty());
        // Category "0" returns four courses on one page of 20, "201" lists course 13 first, and
        // page 2 of size 2 holds two courses.
        assertEquals(4, post.getCourseListPage("0", "1", "20").execute().body().getData().getCourseList().size());
        assertEquals(13, post.getCourseListPage("201", "1", "20").execute().body().getData().getCourseList().get(0).getCourseId());
        assertEquals(2, post.getCourseListPage("0", "2", "2").execute().body().getData().getCourseList().size());
    }
}
