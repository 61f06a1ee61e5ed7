/*
 * Holds a reply of code and message whose data lists profile rows, each an int id and a
 * profiletype string.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class ThirdPartEntity {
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
        private List<UserProfileListBean> userProfileList;

        public List<UserProfileListBean> getUserProfileList() {
            return userProfileList;
        }

        public static class UserProfileListBean {
            private int id;
            /**
             * profiletype is kept as the raw string from the reply; nothing here checks it against
             * a set of allowed values.
             */
            private String profiletype;

            public int getId() {
                return id;
            }

            public String getProfiletype() {
                return profiletype;
            }
        }
    }
}
