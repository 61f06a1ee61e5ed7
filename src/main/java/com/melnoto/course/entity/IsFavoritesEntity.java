/*
 * Favorite check reply: code, message and an int isFavorites under data.
 */
package com.melnoto.course.entity;

public class IsFavoritesEntity {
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
        /**
         * A plain int; nothing here limits it to 0 or 1.
         */
        private int isFavorites;

        public int getIsFavorites() {
            return isFavorites;
        }
    }
}
