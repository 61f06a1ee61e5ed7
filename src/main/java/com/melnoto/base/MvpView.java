package com.melnoto.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;

public interface MvpView {
    /**
     * These take only a target class, so no extras can be passed through them.
     */
    void startActivity(Class<? extends Activity> targetActivity);
    void startActivityAndFinishSelf(Class<? extends Activity> targetActivity);
    void toast(@StringRes int msgResId);
    void toast(String msg);


    /**
     * Try show progress dialog.
     */
    @UiThread
    void showProgressDialog();
    /**
     * Try dismiss progress dialog.
     */
    @UiThread
    void dismissProgressDialog();
    /**
     * Toast a message in UiThread.
     *
     * @param msgResId The target message resId.
     */
    @UiThread
    void toastThreadSafe(@StringRes int msgResId);
    /**
     * Toast a message in UiThread.
     *
     * @param msg The target message.
     */
    @UiThread
    void toastThreadSafe(String msg);

}
