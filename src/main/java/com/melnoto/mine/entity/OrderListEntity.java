/*
 * Holds an order-list reply: a code and message, then data with orders, each with an id, a number,
 * a state, amounts, an expire time and course lines. Each line holds a course's id, name, logo,
 * current price, two counts, auth time, comment flag and sell type. OrderDetailEntity reuses the
 * line type through an empty subclass, so a field added here appears in both replies.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class OrderListEntity {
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
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            /**
             * orderId is an int, while orderNo is a separate String.
             */
            private int orderId;
            private String orderNo;
            private String states;
            /**
             * sumMoney is a double here and in OrderDetailEntity, but a String in AddOrderEntity.
             */
            private double sumMoney;
            private double couponAmount;
            /**
             * expireTime is kept as the string received; OrderDetailEntity's order has a
             * createTime instead.
             */
            private String expireTime;
            private List<TrxorderDetailListBean> trxorderDetailList;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStates() {
                return states;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {
                /**
                 * courseId is an int here but a String in CouponEntity's course bean.
                 */
                private int courseId;
                private String courseName;
                private String courseLogo;
                private double currentPrice;
                /**
                 * lessonNum and kpointNum are separate int counts; unset they read as 0.
                 */
                private int lessonNum;
                private int kpointNum;
                private String authTime;
                /**
                 * commentFlag is an int; nothing here names its values.
                 */
                private int commentFlag;
                /**
                 * sellType is a String, as in CouponEntity's course bean.
                 */
                private String sellType;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getCourseLogo() {
                    return courseLogo;
                }

                public double getCurrentPrice() {
                    return currentPrice;
                }

                public int getLessonNum() {
                    return lessonNum;
                }

                public int getKpointNum() {
                    return kpointNum;
                }

                public String getAuthTime() {
                    return authTime;
                }

                public int getCommentFlag() {
                    return commentFlag;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }
    }
}
