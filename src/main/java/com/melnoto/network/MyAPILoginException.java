/*
 * Unchecked login error carrying a numeric code; ApiCallBack reports only its message.
 */
package com.melnoto.network;

/**
 * 自定义异常类
 */

class MyAPILoginException extends RuntimeException{
    int errorCode;

    MyAPILoginException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }
}
