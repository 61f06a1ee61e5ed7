package com.melnoto.mine.entity;

public class DeleteMsgEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
