/*
 * Wraps a list of course items and a list of banner entries, each banner naming a course by int
 * id. The course item is reused by subclassing in several other entities, so adding or renaming a
 * field here changes what all of them read.
 */
package com.melnoto.home.entity;

import java.io.Serializable;
import java.util.List;

public class MicroHomeEntity {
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
        private List<CourseListBean> courseList;
        private List<BannerCoursesBean> bannerCourses;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<BannerCoursesBean> getBannerCourses() {
            return bannerCourses;
        }

        /**
         * Serializable so an item can pass through Java serialization; each subclass, such as
         * those in TeacherEntity and LiveIndexEntity, is Serializable too.
         */
        public static class CourseListBean implements Serializable {
            private int courseId;
            private String courseName;
            private double currentPrice;
            private int pageBuycount;
            private int commentNum;
            /**
             * courseScore is kept as a String, not a number.
             */
            private String courseScore;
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

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getCourseScore() {
                return courseScore;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * Not Serializable; it holds only an int courseId and the banner image path.
         */
        public static class BannerCoursesBean {
            private int courseId;
            private String bannerImg;

            public int getCourseId() {
                return courseId;
            }

            public String getBannerImg() {
                return bannerImg;
            }
        }
    }
}
