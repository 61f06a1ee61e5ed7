/*
 * Turns a parsed ResponseBean or a request Throwable into one outcome for subclasses. That outcome
 * is either onSuccess with the data and the server message, or onFailure with a message for
 * display. Status 1 is the only success status.
 */
package com.melnoto.network;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ApiCallBack<T> {

    //返回结果的异步回调处理
    public void onResponse(ResponseBean<T> bean) {
        // A null bean gets a fixed system-error message. Any status other than 1 passes the
        // server's own message to onFailure.
        if (bean == null) {
            onFailure("系统错误");
        } else if (bean.getStatus() == 1) {
            if (bean.getData()!= null) {
                onSuccess(bean.getData(), bean.getMessage());
            } else {
                onSuccess(null, bean.getMessage());
            }
        } else {
            onFailure(bean.getMessage());
        }
    }

    //返回结果的异步回调处理异常
    public void onFailure(Throwable t) {
        t.printStackTrace();
        Log.e("log","throwable" + t.getMessage() + "," + t.toString());
        // HttpException is checked first. Codes 500 and 404 map to a server-error message, while
        // any other code, such as 403, gets the unknown-error text with the exception message
        // appended.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            if (code == 500 || code == 404) {
                onFailure("服务器出错");
            } else {
                onFailure("发生未知错误"+ t.getMessage());
            }
        }else if (t instanceof ConnectException) {
            // ConnectException and UnknownHostException share the network-off message. The two
            // custom API exceptions pass their own message through.
            onFailure("网络断开,请打开网络!");
        }else if (t instanceof SocketTimeoutException) {
            onFailure("网络连接超时!");
        } else if (t instanceof MyAPIException) { //获取服务器返回的错误
            onFailure(t.getMessage());
        }
        else if (t instanceof MyAPILoginException) { //获取服务器返回的登录错误
            onFailure(t.getMessage());
        }
        else if (t instanceof UnknownHostException) {
            onFailure("网络断开,请打开网络!");
        }
        else {
            onFailure("发生未知错误"+ t.getMessage());
        }
    }

    protected abstract void onFailure(String msg);
    protected abstract void onSuccess(T data, String msg);
}
