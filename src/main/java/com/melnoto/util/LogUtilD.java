/*
 * Passes an error message to Android's log under the caller's tag.
 */
package com.melnoto.util;

import android.util.Log;

public class LogUtilD {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
