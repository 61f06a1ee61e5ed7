/*
 * Holds a reply of code and message whose data pairs a user profile with an address. The address
 * reuses AddressEntity's nested type, so its shape is defined there.
 */
package com.melnoto.mine.entity;

public class UserInfoEntity {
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
        private AddressEntity.DataBean.UserAddressBean userAddress;

        public UserBean getUser() {
            return user;
        }

        /**
         * Returns the address object as stored; its type belongs to AddressEntity, not to this
         * class.
         */
        public AddressEntity.DataBean.UserAddressBean getUserAddress() {
            return userAddress;
        }

        public static class UserBean {
            private String displayName;
            /**
             * The profile values, birthday included, are plain strings; nothing here parses them
             * or checks their format.
             */
            private String birthday;
            private String school;
            private String grade;
            private String area;

            public String getDisplayName() {
                return displayName;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSchool() {
                return school;
            }

            public String getGrade() {
                return grade;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
