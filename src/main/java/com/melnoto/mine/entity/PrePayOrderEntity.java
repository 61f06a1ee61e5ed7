/*
 * Holds a server reply of code, message and a data object carrying one string, reStr. There are no
 * setters, so this class only reads these fields.
 */
package com.melnoto.mine.entity;

public class PrePayOrderEntity {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String reStr;

        public String getReStr() {
            return reStr;
        }
    }
}
