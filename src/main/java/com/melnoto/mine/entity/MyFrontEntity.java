/*
 * Holds a reply whose data has eight int fields named after sections such as shopcart, msg and
 * order, a double account, and a user with a shown name and picture.
 */
package com.melnoto.mine.entity;

public class MyFrontEntity {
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
         * These eight ints are read only through getters; nothing here tells whether each is a
         * count or a flag, and unset they read as 0.
         */
        private int shopcart;
        private int studyhistory;
        private int mircoCourse;
        private int msg;
        private int favorite;
        private int order;
        private int setting;
        private int member;
        /**
         * account is the only fractional value in the data.
         */
        private double account;
        private UserBean user;

        public int getShopcart() {
            return shopcart;
        }

        public int getStudyhistory() {
            return studyhistory;
        }

        public int getMircoCourse() {
            return mircoCourse;
        }

        public int getMsg() {
            return msg;
        }

        public int getFavorite() {
            return favorite;
        }

        public int getOrder() {
            return order;
        }

        public int getSetting() {
            return setting;
        }

        public int getMember() {
            return member;
        }

        public double getAccount() {
            return account;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * A smaller user bean than LoginEntity's, with only showName and picImg.
         */
        public static class UserBean {
            private String showName;
            private String picImg;

            public String getShowName() {
                return showName;
            }

            public String getPicImg() {
                return picImg;
            }
        }
    }
}
