// Stands in for the legacy Tencent IM SDK's TIMCallBack (com.tencent), no registry serves it.
// The outcome of a chat call that returns nothing.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
