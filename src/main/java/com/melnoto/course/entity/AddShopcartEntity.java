/*
 * Reply to adding to the cart, with code, message and a data value kept as text.
 */
package com.melnoto.course.entity;

public class AddShopcartEntity {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
