/*
 * Holds a login reply: a code and message, then data with the user's id, mobile, picture, shown
 * name and email.
 */
package com.melnoto.mine.entity;

public class LoginEntity {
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
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            /**
             * An int; if nothing sets it, the field keeps Java's default of 0.
             */
            private int userId;
            private String mobile;
            /**
             * picImg and showName also appear in MyFrontEntity's smaller user bean under the same
             * names.
             */
            private String picImg;
            private String showName;
            private String email;

            public int getUserId() {
                return userId;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getShowName() {
                return showName;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
