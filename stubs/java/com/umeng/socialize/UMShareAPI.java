// Plain stand-in for Umeng U-Share's UMShareAPI (com.umeng.socialize): third-party sign-in is not
// rebuilt. No platform app is available here, so every sign-in is told so through onError (after
// onStart, on the main thread); nothing is ever signed in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action number onError reports for a sign-in. */
    public static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_AUTHORIZE,
                    new UnsupportedOperationException(platform + " is not available"));
        });
    }

    /** No platform screen is ever opened, so no result belongs here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
