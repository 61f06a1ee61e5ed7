/*
 * Checks the stored login state and the StringUtils checks against the local test server. A login
 * through TestServer fills the preference singleton, and a protected request then answers "200".
 * After logout() the same request answers "401", so the token it sends is whatever the manager
 * holds at that moment. The second test pins the app's version name and which strings count as
 * phone numbers.
 */
package com.melnoto.core;

import com.melnoto.TestServer;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the base classes the jobs rest on: the stored login and token, the version and phone checks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** login() marks the user in, the token goes out as Bearer; logout() forgets user, token and mobile. */
    @Test
    public void loginStateAndTokenAcrossLoginAndLogout() throws Exception {
        // One shared instance, so m sees the login and logout done later through other calls.
        UserInfoPrefrenceManager m = UserInfoPrefrenceManager.getInstance();
        assertFalse(m.isLogin());
        // Logged out, the user id reads as an empty string, not null.
        assertEquals("", m.getUser_id());
        TestServer.login(TestServer.MOBILE, TestServer.PASSWORD);
        assertTrue(m.isLogin());
        assertFalse(m.getHeadToken().isEmpty());
        assertEquals(TestServer.MOBILE, m.getMobile());
        assertFalse(m.getUser_id().isEmpty());
        assertEquals("200", ApiUtils.getGet().myFront().execute().body().getCode());

        m.logout();
        assertFalse(m.isLogin());
        assertEquals("", m.getHeadToken());
        assertEquals("", m.getMobile());
        assertEquals("", m.getUser_id());
        assertEquals("401", ApiUtils.getGet().myFront().execute().body().getCode());
    }

    /**
     * Valid numbers here have 11 digits and begin 13 or 19; a second digit of 2, 10 or 12 digits,
     * a letter, or null all give false, and null does not throw.
     */
    @Test
    public void versionAndPhoneChecks() {
        assertEquals("1.0.0", StringUtils.getVersionName(RuntimeEnvironment.getApplication()));
        assertTrue(StringUtils.isMobile("13800138000"));
        assertTrue(StringUtils.isMobile("19912345678"));
        assertFalse(StringUtils.isMobile("12800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile("138001380001"));
        assertFalse(StringUtils.isMobile("1380013800a"));
        assertFalse(StringUtils.isMobile(null));
    }
}
