/*
 * Lists the coupons a user can take. The reply has a code, a message and a data object whose
 * coupons list gives each coupon's amounts, validity fields and state flags. receive is the only
 * field with a setter, so code can change a coupon's taken state without a new reply.
 */
package com.melnoto.course.entity;

import java.util.List;

public class AccessableCouponEntity {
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
        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public static class CouponsBean {
            private int id;
            private int limitAmount;
            private int amount;
            private String startTime;
            private String endTime;
            private int loseType;
            private int loseTime;
            private boolean runout;
            private boolean hasCoupon;
            private boolean receive;
            private List<CoursesBean> courses;

            public int getId() {
                return id;
            }

            public int getLimitAmount() {
                return limitAmount;
            }

            public int getAmount() {
                return amount;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getLoseTime() {
                return loseTime;
            }

            public boolean isRunout() {
                return runout;
            }

            public boolean isHasCoupon() {
                return hasCoupon;
            }

            public boolean isReceive() {
                return receive;
            }

            /**
             * The only mutable field; it lets the shown state change locally.
             */
            public void setReceive(boolean receive) {
                this.receive = receive;
            }

            public List<CoursesBean> getCourses() {
                return courses;
            }

            /**
             * Declares no fields, so nothing of each course entry is kept.
             */
            public static class CoursesBean {
            }
        }
    }
}
