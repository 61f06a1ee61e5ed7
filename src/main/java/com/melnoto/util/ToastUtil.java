/*
 * Shows a short toast with MyApplication's context, so callers pass only the message text.
 */
package com.melnoto.util;

import android.content.Context;
import android.widget.Toast;

import com.melnoto.base.MyApplication;

/**
 * @description Toast封装类
 */
public class ToastUtil {

    static ToastUtil td;
    Context context;
    Toast toast;
    String msg;

    public static void shortShow(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
