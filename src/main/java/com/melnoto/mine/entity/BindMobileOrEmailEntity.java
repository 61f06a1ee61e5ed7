package com.melnoto.mine.entity;

public class BindMobileOrEmailEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
