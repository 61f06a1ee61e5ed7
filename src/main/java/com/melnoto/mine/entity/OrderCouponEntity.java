/*
 * Holds a list of coupons for an order with no message field, and lets each coupon carry a checked
 * mark. Both classes implement Serializable.
 */
package com.melnoto.mine.entity;

import java.io.Serializable;
import java.util.List;

public class OrderCouponEntity implements Serializable {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String couponCode;
        private int amount;
        private int limitAmount;
        private String startTime;
        private String endTime;
        /**
         * courses is a List<Object>, so its items have no typed fields here.
         */
        private List<Object> courses;
        /**
         * The only field with a setter, so it is the one value changed after the reply is read; it
         * starts false.
         */
        private boolean checked;

        public String getCouponCode() {
            return couponCode;
        }

        public int getAmount() {
            return amount;
        }

        public int getLimitAmount() {
            return limitAmount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<Object> getCourses() {
            return courses;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
