/*
 * Resolves colours, drawables, screen size and dp-to-pixel sizes. The overloads without a Context
 * take it from MyApplication.getContext().
 */
package com.melnoto.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.melnoto.base.MyApplication;

public class UIUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MyApplication.getContext(), resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(int dp) {
        return dip2px(dp, MyApplication.getContext());
    }

    public static int dip2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5 + 0.5 = 5 px, where truncation alone would give 4.
        return (int) (dp * density + 0.5f);
    }
}
