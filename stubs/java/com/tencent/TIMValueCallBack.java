// Stands in for the legacy Tencent IM SDK's TIMValueCallBack (com.tencent), no registry serves it.
// The outcome of a chat call that returns a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
