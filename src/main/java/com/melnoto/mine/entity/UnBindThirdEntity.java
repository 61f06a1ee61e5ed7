package com.melnoto.mine.entity;

public class UnBindThirdEntity {
    private String message;

    public String getMessage() {
        return message;
    }
}
