/*
 * Tests SettingActivity's rows and the screens they open, the share sheet, logout,
 * SuggestActivity's feedback and NewsActivity's message list, against the test server. Toasts, the
 * popup and the clipboard are read through Robolectric shadows, via the Core helpers.
 */
package com.melnoto.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.AccountSafeActivity;
import com.melnoto.mine.activity.NewsActivity;
import com.melnoto.mine.activity.SettingActivity;
import com.melnoto.mine.activity.SuggestActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.AboutActivity;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, recommending the app, logout, feedback and messages. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Each row opens its screen, about shows name and version; "evaluate" does nothing. */
    @Test
    public void settingRows() throws Exception {
        SettingActivity a = start(SettingActivity.class);
        assertEquals("设置", text(a, R.id.tv_title_name));
        click(a, R.id.ll_safe);
        started(a, AccountSafeActivity.class);
        click(a, R.id.ll_suggest);
        started(a, SuggestActivity.class);
        click(a, R.id.ll_evaluate);
        // The evaluate row must start nothing, so the start queue is still empty right after the
        // click.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.ll_about);
        // AboutActivity is built from the captured intent, and it shows the app name and "版本 "
        // followed by the version.
        AboutActivity about = start(started(a, AboutActivity.class));
        assertEquals("Melnoto", text(about, R.id.tv_name));
        assertEquals("版本 1.0.0", text(about, R.id.tv_version));
    }

    /** The share sheet hands each platform to the Umeng stand-in; copy puts the link on the clipboard. */
    @Test
    public void recommendTheApp() {
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.ll_recommend);
        // The share sheet is the application's latest popup window, and its content view holds the
        // platform rows.
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        View sheet = pop.getContentView();
        // Each entry pairs a row id, stored as a decimal string and parsed back with
        // Integer.parseInt, with the platform name its toast must show.
        String[][] platforms = {{"" + R.id.rl_wechat_friend, "WEIXIN"}, {"" + R.id.rl_qq, "QQ"}, {"" + R.id.rl_sina, "SINA"}};
        for (String[] p : platforms) {
            click(sheet, Integer.parseInt(p[0]));
            waitToast(p[1] + " is not available");
        }
        // Copy link puts a fixed URL on the clipboard and confirms with a toast. Cancel then
        // dismisses the sheet.
        click(sheet, R.id.rl_link);
        assertEquals("复制成功。", toast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.baidu.com/", clip.getText().toString());
        click(sheet, R.id.tv_cancel);
        assertFalse(pop.isShowing());
    }

    /** After the confirm the server ends the session, the prefs are cleared and the mine tab opens. */
    @Test
    public void logout() throws Exception {
        TestServer.register();
        // The token is saved before logout clears the prefs, so it can be tried again afterwards.
        String token = prefs().getHeadToken();
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.ll_login_out);
        confirm();
        // Confirming starts MainActivity with the extra "isLogout" holding that same string, and
        // the settings screen finishes.
        Intent main = started(a, MainActivity.class);
        assertEquals("isLogout", main.getStringExtra("isLogout"));
        assertTrue(a.isFinishing());
        assertFalse(prefs().isLogin());
        // The old token is put back and myFront is called. A "401" reply shows the server ended
        // the session, not only the local prefs.
        prefs().setHeadToken(token);
        assertEquals("401", ApiUtils.getGet().myFront().execute().body().getCode());
    }

    /** Empty feedback is refused; the text is sent and the screen closes. */
    @Test
    public void feedback() throws Exception {
        TestServer.register();
        SuggestActivity a = start(SuggestActivity.class);
        set(a, R.id.et_suggest, "  ");
        // Text made only of spaces counts as empty and is refused with a toast, and no request is
        // sent.
        click(a, R.id.bt_commit);
        assertEquals("请输入您的意见/建议", toast());
        set(a, R.id.et_suggest, "希望增加错题本");
        click(a, R.id.bt_commit);
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    /** The messages, newest first; a deleted one is gone when the screen reopens; none shows the empty view. */
    @Test
    public void messages() throws Exception {
        // The fixed account TestServer.MOBILE is used because it has messages; the newest one
        // comes first in the list.
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        NewsActivity a = start(NewsActivity.class);
        ListView list = a.findViewById(R.id.lv_news);
        waitFor(() -> list.getAdapter() != null);
        int count = list.getAdapter().getCount();
        // getView builds row 0 straight from the adapter, so the check does not wait for the
        // list's layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("您购买的课程已开通。", text(row, R.id.tv_content));
        assertEquals("站内信", text(row, R.id.tv_type));
        // Deleting finishes the screen and starts NewsActivity again; started consumes that
        // intent, and the new list must hold one row fewer.
        row.findViewById(R.id.tv_delete).performClick();
        waitFor(a::isFinishing);
        assertEquals("删除成功", toast());
        NewsActivity b = start(started(a, NewsActivity.class));
        ListView after = b.findViewById(R.id.lv_news);
        waitFor(() -> after.getAdapter() != null);
        assertEquals(count - 1, after.getAdapter().getCount());

        // A newly registered account has no messages, so the empty view shows and the list is
        // hidden.
        TestServer.register();
        NewsActivity none = start(NewsActivity.class);
        waitFor(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lv_news).getVisibility());
    }
}
