/*
 * Opens the web screen with a link and a title and checks three things: the title is shown, the
 * link is loaded with JavaScript enabled, and the object registered as the page's "android"
 * interface is a WebActivity. The test calls the bridge's methods directly, as page script would.
 * A course id opens the course screen. Asking to register opens registration before an account
 * exists, and shows a toast once one does.
 */
package com.melnoto.home;

import android.webkit.WebView;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.WebActivity;
import com.melnoto.mine.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page with its title and the page's "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageTitleAndBridge() throws Exception {
        WebActivity a = start(WebActivity.class, "linkAddress", "http://www.melnoto.example/activity", "title", "开学活动");
        text(root(a), "开学活动");
        WebView web = a.findViewById(R.id.web);
        assertEquals("http://www.melnoto.example/activity", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The cast only succeeds if the interface registered under "android" is a WebActivity.
        WebActivity bridge = (WebActivity) shadowOf(web).getJavascriptInterface("android");
        bridge.startCourseInfo("11");
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        bridge.startRegister();
        started(a, RegisterActivity.class);
        // The same bridge call gives a different result after registering, so its outcome depends
        // on the account state at the time of each call, not at launch.
        TestServer.register();
        bridge.startRegister();
        assertEquals("您已注册", toast());
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }
}
