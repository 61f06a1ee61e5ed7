/*
 * Holds a coupon-list reply: a code and message, then data with coupons, each with an amount, a
 * limit amount, start and end times and a list of courses.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class CouponEntity {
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
        private List<CouponListBean> couponList;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class CouponListBean {
            /**
             * Both amounts are ints, so no fractional part can be held; unset, they read as 0.
             */
            private int amount;
            private int limitAmount;
            /**
             * Times are kept as the strings received; nothing here parses them.
             */
            private String startTime;
            private String endTime;
            private List<CoursesBean> courses;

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

            public List<CoursesBean> getCourses() {
                return courses;
            }

            public static class CoursesBean {
                /**
                 * courseId is a String here, while OrderListEntity's course line holds courseId as
                 * an int, so matching the two needs a conversion.
                 */
                private String courseId;
                private String courseName;
                private String sellType;

                public String getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }
    }
}
