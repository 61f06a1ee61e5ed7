/*
 * Singleton store for the signed-in user's data in a SharedPreferences file named "xgsx_user".
 * Entities are written as Gson JSON under fixed keys and parsed again on every read, while strings
 * and the login flag are stored directly. init must run before any getter or setter, because
 * sharedPreferences is unset until then. logout clears the whole file, not only the login flag.
 */
package com.melnoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.entity.RegisterEntity;

public class UserInfoPrefrenceManager {
    private static final String KEY_IS_LOGIN = "IS_LOGIN";
    private static final String KEY_USER = "USER";
    private static final String KEY_USER_ADDRESS = "USER_ADDRESS";
    private static final String KEY_ORDER = "KEY_ORDER";
    private static final String KEY_HEAD = "KEY_HEAD";
    private static final String KEY_COOKIE = "KEY_COOKIE";
    private static final String KEY_NAME = "KEY_NAME";
    /**
     * Created lazily by getInstance and shared by all callers in the process.
     */
    private static UserInfoPrefrenceManager manager;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private final String SP_NAME = "xgsx_user";
    private static final String KEY_MOBILE = "KEY_MOBILE";

    private UserInfoPrefrenceManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both passed the first check from building two instances.
     */
    public static UserInfoPrefrenceManager getInstance() {
        if (manager == null) {
            synchronized (UserInfoPrefrenceManager.class) {
                if (manager == null) {
                    manager = new UserInfoPrefrenceManager();
                }
            }
        }
        return manager;
    }

    /**
     * Keeps the context as passed in mContext, but opens the preferences with the application
     * context; a second call replaces the preferences handle.
     */
    public void init(Context context) {
        mContext = context;
        sharedPreferences = PreferenceManager.getSharedPreferences(context.getApplicationContext(), SP_NAME);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public LoginEntity getUserInfo() {
        // When nothing is saved, the default "" is parsed and Gson returns null, so callers check
        // for null, as getUser_id and getEmail do.
        String user = (String) PreferenceManager.get(sharedPreferences, KEY_USER, "");
        return new Gson().fromJson(user, LoginEntity.class);
    }

    /**
     * 获取用户地址信息
     *
     * @return
     */
    public AddressEntity getAddress() {
        String user = (String) PreferenceManager.get(sharedPreferences, KEY_USER_ADDRESS, "");
        return new Gson().fromJson(user, AddressEntity.class);
    }

    //获取用户地址信息
    public AddressEntity getUserAddress1() {
        // Same read as getAddress; the three getRecipient methods go through this one.
        String user = (String) PreferenceManager.get(sharedPreferences, KEY_USER_ADDRESS, "");
        return new Gson().fromJson(user, AddressEntity.class);
    }

    //保存用户登录信息
    public void setUserInfo(LoginEntity msgInfo) {
        PreferenceManager.put(sharedPreferences, KEY_USER, new Gson().toJson(msgInfo));
    }

    //保存用户订单信息
    public void setOrderList(OrderListEntity msgInfo) {
        PreferenceManager.put(sharedPreferences, KEY_ORDER, new Gson().toJson(msgInfo));
    }

    //获取用户订单信息
    public OrderListEntity getOrderList() {
        String user = (String) PreferenceManager.get(sharedPreferences, KEY_ORDER, "");
        return new Gson().fromJson(user, OrderListEntity.class);
    }

    //保存用户注册信息
    public void setUserInfo1(RegisterEntity msgInfo) {
        // Writes under KEY_USER, the same key as setUserInfo, so the later of the two writes wins
        // and getUserInfo parses that JSON as a LoginEntity.
        PreferenceManager.put(sharedPreferences, KEY_USER, new Gson().toJson(msgInfo));
    }

    //保存用户地址信息
    public void setUserAddress(AddressEntity msgInfo) {
        PreferenceManager.put(sharedPreferences, KEY_USER_ADDRESS, new Gson().toJson(msgInfo));
    }

    //保存用户头像路径
    public void setUserHead(String path) {
        PreferenceManager.put(sharedPreferences, KEY_HEAD, path);
    }

    //获取用户头像路径
    public String getUserHead() {
        String head = (String) PreferenceManager.get(sharedPreferences, KEY_HEAD, "");
        return head;
    }

    //保存用户登录token
    public void setHeadToken(String token) {
        // Read back by getHeadToken, which gives "" when nothing is stored.
        PreferenceManager.put(sharedPreferences, KEY_COOKIE, token);
    }

    //获取用户登录token
    public String getHeadToken() {
        String head = (String) PreferenceManager.get(sharedPreferences, KEY_COOKIE, "");
        return head;
    }

    //获取收货地址
    public String getRecipientAddress() {
        // Parses the stored JSON twice per call and returns "" only when no address is stored; the
        // getData().getUserAddress() chain itself has no null checks.
        return getUserAddress1() == null ? "" : getUserAddress1().getData().getUserAddress().getAddress();
    }

    //获取收货电话
    public String getRecipientMobile() {
        return getUserAddress1() == null ? "" : getUserAddress1().getData().getUserAddress().getMobile();
    }

    //获取收货人
    public String getRecipientName() {
        return getUserAddress1() == null ? "" : getUserAddress1().getData().getUserAddress().getName();
    }

    //获取用户的昵称
    public String getName() {
        String name =  (String) PreferenceManager.get(sharedPreferences, KEY_NAME, "");
        return name;
    }
    //更新用户昵称
    public void setName(String name){
        PreferenceManager.put(sharedPreferences, KEY_NAME, name);
    }
    //获取用户id
    public String getUser_id() {
        // Concatenating with "" turns the id into a String, e.g. 42 becomes "42".
        return getUserInfo() == null ? "" :getUserInfo().getData().getUser().getUserId()+"";
    }

    public String getMobile() {
        String  mobile = (String) PreferenceManager.get(sharedPreferences, KEY_MOBILE, "");
        return mobile;
    }

    public void setMobile(String mobile) {
        PreferenceManager.put(sharedPreferences, KEY_MOBILE, mobile);
    }

    //获取用户邮箱
    public String getEmail() {
        return getUserInfo() == null ? "" :getUserInfo().getData().getUser().getEmail();
    }

    /**
     * 登录
     */
    public void login() {
        // Sets only the flag; user details are saved separately through setUserInfo.
        PreferenceManager.put(sharedPreferences, KEY_IS_LOGIN, true);
    }

    /**
     * 退出
     */
    public void logout() {

        // Removes every key, including token, head path, name, mobile, address and orders, so
        // isLogin falls back to false afterwards.
        PreferenceManager.clear(sharedPreferences);
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        // False when the flag was never written or after logout.
        boolean isLogin = (boolean) PreferenceManager.get(sharedPreferences, KEY_IS_LOGIN, false);
        return isLogin;
    }

}
