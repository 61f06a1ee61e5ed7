/*
 * Splash reply: code, message and a list of items in the home page image entry shape.
 */
package com.melnoto.bean;

import com.melnoto.home.entity.HomeEntity;

import java.util.List;

public class SplashBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HomeEntity.DataBean.ImagesListBean {
    }
}
