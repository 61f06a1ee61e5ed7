package com.melnoto.mine.entity;

public class UpdateUserEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
