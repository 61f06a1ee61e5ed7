package com.melnoto.network;

/**
 * The status/msg/data envelope read by ApiCallBack (status 1 is success).
 */
public class ResponseBean<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
