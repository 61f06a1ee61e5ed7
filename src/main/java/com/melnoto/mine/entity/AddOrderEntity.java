/*
 * Holds the reply to adding an order: a code and message, then data with a balance, the course ids
 * as one string, and the order's id and total.
 */
package com.melnoto.mine.entity;

public class AddOrderEntity {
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
        private double balance;
        private String courseIds;
        private OrderBean order;

        public double getBalance() {
            return balance;
        }

        public String getCourseIds() {
            return courseIds;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {
            private int orderId;
            /**
             * The total is a String here, while OrderListEntity and OrderDetailEntity hold
             * sumMoney as a double.
             */
            private String sumMoney;

            public int getOrderId() {
                return orderId;
            }

            public String getSumMoney() {
                return sumMoney;
            }
        }
    }
}
