// Plain stand-in for Umeng U-Share's SHARE_MEDIA (com.umeng.socialize): sharing and third-party
// sign-in are not rebuilt. The platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
