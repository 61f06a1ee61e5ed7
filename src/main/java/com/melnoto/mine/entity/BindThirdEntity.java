package com.melnoto.mine.entity;

/**
 * Keeps only a message; unlike LogoutEntity it has no code.
 */
public class BindThirdEntity {
    private String message;

    public String getMessage() {
        return message;
    }
}
