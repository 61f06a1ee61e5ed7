package com.melnoto;

import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.server.BackendServer;
import com.melnoto.util.MD5Util;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.io.IOException;

import retrofit2.Response;

/**
 * Test helper: one backend replacement per JVM on a free port, with api.server and the HTTP proxy
 * pointing the app at it, and logins that store the token and user the way LoginModel and LoginPresenter do.
 */
public class TestServer {
    /** The seeded user: owns live course 31 and package 22 (with courses 13 and 14), holds coupon 1. */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";
    private static BackendServer server;
    private static int users;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
            callbacksOnMainThread();
        }
        mainThreadReplies();
        // Set on every call: a second Robolectric sandbox has its own copy of this class and server.
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
        // The photo hosts' requests (Glide's HttpURLConnection) go to it as their proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Retrofit answers on the main thread as on a device only when java.vm.name is "Dalvik", which it
     * reads once, when its Platform class loads (once per sandbox).
     */
    private static void mainThreadReplies() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * On a device Retrofit hands replies to the main thread; it tells a device by java.vm.name
     * "Dalvik". Its services are built once that name is set (OkHttp's platform first, as a JVM).
     */
    private static void callbacksOnMainThread() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ApiUtils.getGet();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Logs in with the password as LoginActivity hashes it and stores the session. */
    public static LoginEntity login(String mobile, String password) throws IOException {
        get();
        String pwd = MD5Util.md5Code(mobile + MD5Util.md5Code(password));
        return store(ApiUtils.getPost().login("account", mobile, pwd).execute());
    }

    /** Registers a new user (owning nothing) with a fresh mobile, logs it in and returns the mobile. */
    public static String register() throws IOException {
        get();
        String mobile = String.format("1390000%04d", ++users);
        ApiUtils.getPost().getVerifyCode(mobile).execute();
        store(ApiUtils.getPost().register("", PASSWORD, mobile, server.verifyCode(mobile), "新同学", PASSWORD).execute());
        return mobile;
    }

    private static LoginEntity store(Response<LoginEntity> r) {
        UserInfoPrefrenceManager m = UserInfoPrefrenceManager.getInstance();
        LoginEntity e = r.body();
        m.setHeadToken(r.raw().headers().get("melnoto_token"));
        m.setUserInfo(e);
        m.setMobile(e.getData().getUser().getMobile());
        m.login();
        m.setUserHead(e.getData().getUser().getPicImg());
        m.setName(e.getData().getUser().getShowName());
        return e;
    }
}
