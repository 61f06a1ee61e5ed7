/*
 * Holds a reply of code and message whose data nests an account object carrying one balance, read
 * through getters only.
 */
package com.melnoto.mine.entity;

public class UserAccountEntity {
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
        private UserAccountBean userAccount;

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public static class UserAccountBean {
            /**
             * A double, so an amount such as 0.1 may not be held exactly.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}
