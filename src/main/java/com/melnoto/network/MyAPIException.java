package com.melnoto.network;

/**
 * 自定义异常类: an error status (0 or 2) with the server's message.
 */

class MyAPIException extends RuntimeException {
    int errorCode;

    MyAPIException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }
}
