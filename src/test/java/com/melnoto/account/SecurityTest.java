/*
 * Tests the account-security screens and the chains they start. AccountSafeActivity chooses a mode
 * for ChangeTypeActivity, which leads through verification screens to ChangePasswordActivity or
 * BindAccountActivity. Robolectric does not run started activities, so each test starts the next
 * screen from the captured Intent. It then hands result code 110 back with receiveResult, from the
 * innermost screen outwards. Codes are read from TestServer.get().verifyCode, and each change test
 * ends by logging in through TestServer to check the server kept the change.
 */
package com.melnoto.account;

import android.content.Intent;
import android.view.View;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.AccountSafeActivity;
import com.melnoto.mine.activity.ChangePasswordActivity;
import com.melnoto.mine.activity.ChangeTypeActivity;
import com.melnoto.mine.activity.ThreeManageActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.BindAccountActivity;
import com.melnoto.ui.activity.VerificationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and security: the password, the phone, the email, third parties. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * The start may come only after a server reply, so this waits until a start-for-result is
     * recorded. It then takes it from both lists with next, which leaves later checks an empty
     * queue.
     */
    private static ShadowActivity.IntentForResult nextForResult(android.app.Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return next(a);
    }

    /** Each row opens the change screen in its mode, or the third-party management. */
    @Test
    public void accountAndSecurityRows() {
        AccountSafeActivity a = start(AccountSafeActivity.class);
        assertEquals("账户与安全", text(a, R.id.tv_title_name));
        // rows and modes pair by index: clicking rows[k] must start ChangeTypeActivity with
        // modes[k] as "change_type".
        int[] rows = {R.id.ll_change_password, R.id.ll_phone, R.id.ll_email};
        String[] modes = {"change_password", "binding_iphone", "binding_email"};
        for (int k = 0; k < rows.length; k++) {
            click(a, rows[k]);
            assertEquals(modes[k], started(a, ChangeTypeActivity.class).getStringExtra("change_type"));
        }
        click(a, R.id.ll_three);
        started(a, ThreeManageActivity.class);
    }

    /** A code to the stored phone, the new password twice, "完成" closes both screens; it then logs in. */
    @Test
    public void changePassword() throws Exception {
        // register returns the new account's mobile, which is then used for the masked display and
        // for fetching codes.
        String mobile = TestServer.register();
        ChangeTypeActivity t = start(ChangeTypeActivity.class, "change_type", "change_password");
        assertEquals("修改密码", text(t, R.id.tv_title_name));
        // The mobile is masked as its first 3 digits, four asterisks, and the digits from index 7
        // on; for example, 13912345678 shows as 139****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(t, R.id.tv_mobile));
        click(t, R.id.bt_commit);
        // Commit opens the code step for a result with verification_type "verification_iphone".
        // The captured intent names ChangePasswordActivity, and start opens it from that intent.
        ShadowActivity.IntentForResult next = nextForResult(t);
        assertEquals("verification_iphone", next.intent.getStringExtra("verification_type"));
        ChangePasswordActivity c = start(next.intent);
        set(c, R.id.et_phone, TestServer.get().verifyCode(mobile));
        set(c, R.id.et_password, "newpw2");
        set(c, R.id.et_confirm, "newpw3");
        click(c, R.id.bt_commit);
        // Passwords that differ are refused with a toast, and the form stays.
        assertEquals("两次密码不一致", toast());
        set(c, R.id.et_confirm, "newpw2");
        click(c, R.id.bt_commit);
        // On success the form hides and the hint shows, and the button becomes "完成". Clicking it
        // again finishes the screen with 110.
        waitFor(() -> c.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.ll_view).getVisibility());
        assertEquals("完成", text(c, R.id.bt_commit));
        click(c, R.id.bt_commit);
        assertEquals(110, shadowOf(c).getResultCode());
        // Delivering 110 to the change-type screen makes it finish too, which closes the whole
        // chain.
        shadowOf(t).receiveResult(next.intent, 110, null);
        assertTrue(t.isFinishing());
        assertEquals("200", TestServer.login(mobile, "newpw2").getCode());
    }

    /** The old phone's code, then the new phone's; the chain closes and the new phone logs in. */
    @Test
    public void changePhone() throws Exception {
        String mobile = TestServer.register();
        ChangeTypeActivity t = start(ChangeTypeActivity.class, "change_type", "binding_iphone");
        click(t, R.id.bt_commit);
        ShadowActivity.IntentForResult toCode = nextForResult(t);
        VerificationCodeActivity v = start(toCode.intent);
        assertEquals("修改手机", text(v, R.id.tv_title_name));
        set(v, R.id.et_verification_code, "000");
        assertEquals(View.GONE, v.findViewById(R.id.bt_commit).getVisibility());
        set(v, R.id.et_verification_code, wrongCode(mobile));
        assertEquals(View.VISIBLE, v.findViewById(R.id.bt_commit).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_verification_code).getVisibility());
        click(v, R.id.bt_commit);
        // The wrong code is refused with a toast, and the screen stays on the code step.
        waitToast("验证码错误");
        set(v, R.id.et_verification_code, TestServer.get().verifyCode(mobile));
        click(v, R.id.bt_commit);
        // The right code opens BindAccountActivity for a result, from which the new phone is
        // bound.
        ShadowActivity.IntentForResult toBind = nextForResult(v);
        BindAccountActivity b = start(toBind.intent);
        assertEquals("修改手机", text(b, R.id.tv_title_name));
        String phone = freshMobile();
        set(b, R.id.et_phone, phone);
        click(b, R.id.bt_code);
        // waitFor advances the clock 20 ms each round, so the countdown ticks once and the button
        // shows 59 seconds left.
        waitFor(() -> "59秒后重新发送".equals(text(b, R.id.bt_code)));
        set(b, R.id.et_code, TestServer.get().verifyCode(phone));
        click(b, R.id.bt_commit);
        // On success the complete panel replaces the bind form, and prefs already hold the new
        // mobile.
        waitFor(() -> b.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.ll_bind).getVisibility());
        assertEquals(phone, prefs().getMobile());
        click(b, R.id.bt_complete);
        // Each screen passes 110 to its parent: b returns it, v sets it as its own result, and t
        // finishes on it. Each receiveResult must use the intent that parent started.
        assertEquals(110, shadowOf(b).getResultCode());
        shadowOf(v).receiveResult(toBind.intent, 110, null);
        assertEquals(110, shadowOf(v).getResultCode());
        shadowOf(t).receiveResult(toCode.intent, 110, null);
        assertTrue(v.isFinishing() && t.isFinishing());
        // The password is unchanged, so the new phone logs in with TestServer.PASSWORD.
        assertEquals("200", TestServer.login(phone, TestServer.PASSWORD).getCode());
    }

    /** As written: no code is sent, the code screen opens (not for a result) with its resend locked. */
    @Test
    public void changeEmailRunsAsWritten() throws Exception {
        ChangeTypeActivity t = start(ChangeTypeActivity.class, "change_type", "binding_email");
        assertEquals("修改邮箱", text(t, R.id.tv_title_name));
        click(t, R.id.bt_commit);
        // A requestCode of -1 means the code screen was started with a plain startActivity, not
        // for a result.
        assertEquals(-1, shadowOf(t).peekNextStartedActivityForResult().requestCode);
        Intent next = started(t, VerificationCodeActivity.class);
        assertEquals("binding_email", next.getStringExtra("change_type"));
        VerificationCodeActivity v = start(next);
        assertEquals("修改邮箱", text(v, R.id.tv_title_name));
        // The code screen's resend text shows the countdown and is disabled as soon as it opens.
        assertEquals("59秒后重新发送", text(v, R.id.tv_verification_code));
        assertFalse(v.findViewById(R.id.tv_verification_code).isEnabled());
    }

    /** Bound rows offer unbinding, which asks first; binding goes to the Umeng stand-in. */
    @Test
    public void thirdPartyBindings() throws Exception {
        TestServer.register();
        // QQ is bound through the API before the screen opens, giving one bound row and one
        // unbound row. The bound row's button reads "解绑" and is selected.
        ApiUtils.getPost().bindThirdPart("QQ", "qq-18", "t18", "u18").execute();
        ThreeManageActivity a = start(ThreeManageActivity.class);
        waitFor(() -> "已绑定".equals(text(a, R.id.tv_status_qq)));
        assertEquals("解绑", text(a, R.id.tv_bind_qq));
        assertTrue(a.findViewById(R.id.tv_bind_qq).isSelected());
        assertEquals("未绑定", text(a, R.id.tv_status_wechat));
        assertFalse(a.findViewById(R.id.tv_bind_wechat).isSelected());

        // Tapping the unbound WeChat row ends in the toast naming WEIXIN as unavailable, and
        // nothing is bound.
        click(a, R.id.tv_bind_wechat);
        waitToast("WEIXIN is not available");
        // Unbinding asks first; confirm presses the dialog's positive button. After the server
        // replies, the QQ row reverts to unbound with an unselected "去绑定" button.
        click(a, R.id.tv_bind_qq);
        confirm();
        waitFor(() -> "未绑定".equals(text(a, R.id.tv_status_qq)));
        assertEquals("解绑成功", toast());
        assertEquals("去绑定", text(a, R.id.tv_bind_qq));
        assertFalse(a.findViewById(R.id.tv_bind_qq).isSelected());
    }
}
