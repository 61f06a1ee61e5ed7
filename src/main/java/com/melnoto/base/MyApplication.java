package com.melnoto.base;

import android.app.Application;
import android.content.Context;

import com.melnoto.util.UserInfoPrefrenceManager;

public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The user preferences must be opened before any screen or request reads them.
        UserInfoPrefrenceManager.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }
}
