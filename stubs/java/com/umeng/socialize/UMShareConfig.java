// Plain stand-in for Umeng U-Share's UMShareConfig (com.umeng.socialize): sign-in is not rebuilt.
// The sign-in settings; kept, and used by nothing.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
