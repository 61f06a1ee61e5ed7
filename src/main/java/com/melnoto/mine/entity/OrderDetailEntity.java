/*
 * Holds one order's detail reply: a code and message, then data with the order's address and the
 * order. The order adds an order amount, a create time and a pay type to the fields of an
 * order-list entry, and its course lines reuse OrderListEntity's line bean unchanged.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class OrderDetailEntity {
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
        private OrderAddressBean orderAddress;
        private OrderBean order;

        public OrderAddressBean getOrderAddress() {
            return orderAddress;
        }

        public OrderBean getOrder() {
            return order;
        }

        /**
         * Same six fields as AddressEntity's user address; only the type name differs.
         */
        public static class OrderAddressBean extends AddressEntity.DataBean.UserAddressBean {
        }

        public static class OrderBean {
            private int orderId;
            private String orderNo;
            /**
             * states is a String, so comparing it needs equals rather than ==.
             */
            private String states;
            /**
             * Three amounts as doubles: sumMoney, orderAmount and couponAmount; nothing here
             * relates them to each other.
             */
            private double sumMoney;
            private double orderAmount;
            private double couponAmount;
            /**
             * createTime and payType are kept as the strings received.
             */
            private String createTime;
            private String payType;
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

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayType() {
                return payType;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            /**
             * An empty subclass, so detail lines have exactly the fields of OrderListEntity's
             * lines.
             */
            public static class TrxorderDetailListBean extends OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean {
            }
        }
    }
}
