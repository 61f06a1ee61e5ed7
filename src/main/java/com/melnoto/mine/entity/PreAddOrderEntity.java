/*
 * Holds a reply whose data has a sum as a double, the user's address and cart lines, each with a
 * goods id, a price and the course's name and logo.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class PreAddOrderEntity {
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
        private double sumMoney;
        private UserAddressBean userAddress;
        private List<ShopcartListBean> shopcartList;

        public double getSumMoney() {
            return sumMoney;
        }

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        public List<ShopcartListBean> getShopcartList() {
            return shopcartList;
        }

        /**
         * Reuses AddressEntity's six address fields under its own type name.
         */
        public static class UserAddressBean extends AddressEntity.DataBean.UserAddressBean {
        }

        public static class ShopcartListBean {
            /**
             * goodsid is an int; unset, it reads as 0.
             */
            private int goodsid;
            /**
             * price is a String while sumMoney above is a double, so adding line prices needs
             * parsing first.
             */
            private String price;
            private CourseBean course;

            public int getGoodsid() {
                return goodsid;
            }

            public String getPrice() {
                return price;
            }

            public CourseBean getCourse() {
                return course;
            }

            /**
             * Only the course name and logo are kept for each cart line.
             */
            public static class CourseBean {
                private String courseName;
                private String logo;

                public String getCourseName() {
                    return courseName;
                }

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
