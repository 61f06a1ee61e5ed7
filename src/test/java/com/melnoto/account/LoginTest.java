/*
 * Each test drives one account screen under Robolectric against the shared test backend. It fills
 * fields and clicks buttons, then checks the toast, the activity's result code and the session
 * stored in prefs(). Tests that need an account first register a fresh one and log out, so each
 * starts signed out with its own mobile. Verification codes are read from the server's record, not
 * from an SMS.
 */
package com.melnoto.account;

import android.content.Intent;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.ForgetPasswordActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.RegisterActivity;
import com.melnoto.mine.activity.ThirdBindRegisterActivity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.network.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logins by password, by SMS code and by a third party, registering with and
 * without a third party, binding one to an existing account, and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The button waits for both fields; a wrong password stays; the right one stores the session. */
    @Test
    public void passwordLogin() throws Exception {
        // register leaves the new user logged in, so the logout is needed to start signed out.
        String mobile = TestServer.register();
        prefs().logout();
        LoginActivity a = start(LoginActivity.class);
        // The button stays disabled until both fields have text.
        assertFalse(a.findViewById(R.id.bt_login).isEnabled());
        set(a, R.id.et_account, mobile);
        set(a, R.id.et_password, "wrong1");
        assertTrue(a.findViewById(R.id.bt_login).isEnabled());
        click(a, R.id.bt_login);
        // A rejected password shows the toast, keeps the screen open and stores no session.
        waitToast("账号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(prefs().isLogin());

        set(a, R.id.et_password, TestServer.PASSWORD);
        click(a, R.id.bt_login);
        waitFor(a::isFinishing);
        // 110 is the code this screen returns on success; the bind test below passes it back to
        // the register screen.
        assertEquals(110, shadowOf(a).getResultCode());
        assertTrue(prefs().isLogin());
        assertEquals(mobile, prefs().getMobile());
        assertEquals("新同学", prefs().getName());
        // An authenticated call returning 200 shows the server accepts the stored token.
        assertEquals("200", ApiUtils.getGet().myFront().execute().body().getCode());
    }

    /** The SMS mode sends a code, locks the button for 60 s and logs in with the code. */
    @Test
    public void smsLogin() throws Exception {
        String mobile = TestServer.register();
        prefs().logout();
        LoginActivity a = start(LoginActivity.class);
        // tv_second switches to SMS mode, which hides the password row.
        click(a, R.id.tv_second);
        assertEquals("短信快捷登录", text(a, R.id.tv_current));
        assertEquals(View.GONE, a.findViewById(R.id.ll_password).getVisibility());
        set(a, R.id.et_phone, mobile);
        click(a, R.id.bt_code);
        // The countdown only starts after the code request succeeds, so seeing 59 s proves the
        // send.
        waitFor(() -> "59秒后重新发送".equals(text(a, R.id.bt_code)));
        assertFalse(a.findViewById(R.id.bt_code).isEnabled());
        set(a, R.id.et_code, TestServer.get().verifyCode(mobile));
        click(a, R.id.bt_login);
        waitFor(a::isFinishing);
        assertTrue(prefs().isLogin());
        assertEquals(mobile, prefs().getMobile());
    }

    /** QQ, Sina and WeChat go to the Umeng stand-in, whose "not available" the screen reports. */
    @Test
    public void thirdPartySignInEndsAtTheStandIn() {
        LoginActivity a = start(LoginActivity.class);
        // The toast is reset before each provider, so a toast from the previous one cannot satisfy
        // the wait.
        for (int id : new int[]{R.id.rl_qq, R.id.rl_sina, R.id.rl_wechat}) {
            ShadowToast.reset();
            click(a, id);
            waitToast("失败");
        }
        // No provider may finish the screen or create a session.
        assertFalse(a.isFinishing());
        assertFalse(prefs().isLogin());
    }

    /** A new account registered for the platform's openid; the platform then signs in. */
    @Test
    public void registerAndBindThirdParty() throws Exception {
        // The extras are given as name/value pairs: platform, openid, access token and unionid.
        ThirdBindRegisterActivity a = start(ThirdBindRegisterActivity.class, "profiletype", "QQ", "mOpenid", "qq-7",
                "mAccess_token", "t7", "mUnionid", "u7");
        assertEquals("注册新用户", text(a, R.id.tv_title));
        // This form hides the nickname field, so registration needs no nickname here.
        assertEquals(View.GONE, a.findViewById(R.id.et_nick).getVisibility());
        String mobile = freshMobile();
        set(a, R.id.et_phone, mobile);
        click(a, R.id.bt_code);
        waitFor(() -> "59秒后重新发送".equals(text(a, R.id.bt_code)));
        set(a, R.id.et_password, "abc123");
        set(a, R.id.et_confirm, "abc124");
        click(a, R.id.bt_register);
        // The mismatch is caught on the screen before any request, so the toast is read at once
        // without waiting.
        assertEquals("两次密码不一致", toast());
        set(a, R.id.et_confirm, "abc123");
        set(a, R.id.et_code, TestServer.get().verifyCode(mobile));
        click(a, R.id.bt_register);
        waitFor(a::isFinishing);
        // This screen finishes with 200, unlike the 110 returned by the login and register
        // screens.
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(prefs().isLogin());
        assertEquals(mobile, prefs().getMobile());
        // The openid can now sign in directly, which shows the bind was stored.
        assertEquals("200", ApiUtils.getPost().thirdPartLogin("QQ", "qq-7", "t7", "u7").execute().body().getCode());
    }

    /** From the register screen to the login in bind mode; the unionid reaches the server with the bind. */
    @Test
    public void bindThirdPartyToExistingAccount() throws Exception {
        String mobile = TestServer.register();
        prefs().logout();
        ThirdBindRegisterActivity reg = start(ThirdBindRegisterActivity.class, "profiletype", "WEIXIN", "mOpenid", "wx-8",
                "mAccess_token", "t8", "mUnionid", "u8");
        click(reg, R.id.tv_login);
        // The register screen opens the login for a result, checked here with 110.
        Intent next = started(reg, LoginActivity.class, 110);
        LoginActivity login = start(next);
        assertEquals("绑定智园账户", text(login, R.id.tv_current));
        // The third-party buttons are hidden while binding.
        assertEquals(View.GONE, login.findViewById(R.id.ll_third).getVisibility());
        set(login, R.id.et_account, mobile);
        set(login, R.id.et_password, TestServer.PASSWORD);
        click(login, R.id.bt_login);
        waitFor(login::isFinishing);
        assertEquals(110, shadowOf(login).getResultCode());
        // The login's result is handed back to the register screen by hand; on that result it
        // finishes with the same code.
        shadowOf(reg).receiveResult(next, 110, null);
        assertTrue(reg.isFinishing());
        assertEquals(110, shadowOf(reg).getResultCode());

        // The bound platforms are read over raw HTTP with the stored token, to check that both the
        // openid and the unionid reached the server.
        String list = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("api.server") + "/v2/thirdPartList")
                .header("Authorization", "Bearer " + prefs().getHeadToken()).build()).execute().body().string();
        assertTrue(list, list.contains("\"openId\":\"wx-8\"") && list.contains("\"unionid\":\"u8\""));
    }

    /** The input rules in order, then the new account is logged in; the login link leaves. */
    @Test
    public void register() {
        RegisterActivity a = start(RegisterActivity.class);
        String mobile = freshMobile();
        // With the phone empty, the mobile check fires before any other.
        click(a, R.id.bt_register);
        assertEquals("手机号码有误", toast());
        set(a, R.id.et_phone, mobile);
        click(a, R.id.bt_code);
        waitToast("验证码已发送");
        // Each row gives the password, the confirmation, the code and the expected toast. The
        // checks run in order: length, then characters, then code, then nickname. "abc12!" has 6
        // characters, so it passes the length check and fails the letter-digit rule.
        String[][] rules = {{"abc12", "abc12", "", "密码不能少于6位"}, {"abc12!", "abc12!", "", "密码为字母、数字或字母和数字组合"},
                {"abc123", "abc123", "", "请输入验证码"}, {"abc123", "abc123", "x", "请输入昵称"}};
        for (String[] r : rules) {
            set(a, R.id.et_password, r[0]);
            set(a, R.id.et_confirm, r[1]);
            set(a, R.id.et_code, r[2]);
            click(a, R.id.bt_register);
            assertEquals(r[3], toast());
        }
        set(a, R.id.et_nick, "一二三四五六七八九十一");
        // Eleven characters break the ten-character nickname limit.
        click(a, R.id.bt_register);
        assertEquals("昵称不能超过十个字", toast());
        set(a, R.id.et_nick, "小新");
        set(a, R.id.et_code, TestServer.get().verifyCode(mobile));
        click(a, R.id.bt_register);
        waitFor(a::isFinishing);
        assertEquals(110, shadowOf(a).getResultCode());
        // The session is polled rather than asserted at once after the screen finishes.
        waitFor(() -> prefs().isLogin());
        assertEquals("小新", prefs().getName());

        RegisterActivity b = start(RegisterActivity.class);
        // The login link starts LoginActivity and finishes the register screen.
        click(b, R.id.tv_login);
        started(b, LoginActivity.class);
        assertTrue(b.isFinishing());
    }

    /** From the login, a code to the phone resets the password, which then logs in. */
    @Test
    public void forgottenPassword() throws Exception {
        String mobile = TestServer.register();
        prefs().logout();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPasswordActivity a = start(started(login, ForgetPasswordActivity.class));
        set(a, R.id.et_phone_email, mobile);
        click(a, R.id.bt_code);
        waitToast("验证码已发送");
        set(a, R.id.et_code, wrongCode(mobile));
        set(a, R.id.et_password, "newpw1");
        set(a, R.id.et_confirm, "newpw1");
        // The server rejects the wrong code, so the screen stays open.
        click(a, R.id.bt_commit);
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
        set(a, R.id.et_code, TestServer.get().verifyCode(mobile));
        click(a, R.id.bt_commit);
        waitFor(a::isFinishing);
        // The new password is checked through the API login, which hashes it the way the login
        // screen does.
        LoginEntity e = TestServer.login(mobile, "newpw1");
        assertEquals("200", e.getCode());
    }
}
