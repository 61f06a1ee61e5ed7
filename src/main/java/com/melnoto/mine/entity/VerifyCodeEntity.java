package com.melnoto.mine.entity;

public class VerifyCodeEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
