/*
 * Holds a cart reply of code, message and data with a list of cart rows, each row carrying its own
 * course. Only a row's check flag can change after the object is built; everything else is read
 * through getters.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class ShopCartEntity {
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
        private List<ShopcartListBean> shopcartList;

        /**
         * Returns the stored list itself, not a copy, so a change to a row is seen by every holder
         * of this object.
         */
        public List<ShopcartListBean> getShopcartList() {
            return shopcartList;
        }

        public static class ShopcartListBean {
            private int id;
            /**
             * The row price is a String while the course's currentPrice is a double, so comparing
             * the two needs a conversion.
             */
            private String price;
            private int isPassDue;
            /**
             * The only field with a setter, so the state that callers flip with setCheck is kept
             * in the row itself.
             */
            private boolean check;
            private CourseBean course;

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public int getIsPassDue() {
                return isPassDue;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public CourseBean getCourse() {
                return course;
            }

            public static class CourseBean {
                private int courseId;
                private String courseName;
                private double currentPrice;
                private String logo;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public double getCurrentPrice() {
                    return currentPrice;
                }

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
