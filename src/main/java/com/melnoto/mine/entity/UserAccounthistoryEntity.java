/*
 * Holds a reply of code and message whose data carries two lists, type rows and account history
 * rows. Each getter returns its list as stored.
 */
package com.melnoto.mine.entity;

import com.melnoto.home.entity.AllCourseListEntity;

import java.util.List;

public class UserAccounthistoryEntity {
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
        private List<TypeListBean> typeList;
        private List<AccounthistoryListBean> accounthistoryList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public List<AccounthistoryListBean> getAccounthistoryList() {
            return accounthistoryList;
        }

        /**
         * Adds nothing to AllCourseListEntity's course type row, so its fields and getters come
         * wholly from that class and change with it.
         */
        public static class TypeListBean extends AllCourseListEntity.DataBean.CourseTypeMapBean.CourseTypeListBean {
        }

        public static class AccounthistoryListBean {
            private String actHistoryType;
            /**
             * The amount and the running balance are doubles, while createTime and status below
             * stay strings and are not parsed here.
             */
            private double trxAmount;
            private double balance;
            private String createTime;
            private String status;

            public String getActHistoryType() {
                return actHistoryType;
            }

            public double getTrxAmount() {
                return trxAmount;
            }

            public double getBalance() {
                return balance;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
