// Plain stand-in for Umeng U-Share's ShareAction (com.umeng.socialize): sharing is not rebuilt.
// No platform app is available here, so share() tells the callback so through onError (after
// onStart, on the main thread); nothing is ever shared.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        UMShareListener target = listener;
        SHARE_MEDIA media = platform;
        new Handler(Looper.getMainLooper()).post(() -> {
            target.onStart(media);
            target.onError(media, new UnsupportedOperationException(media + " is not available"));
        });
    }
}
