/*
 * Models a package detail response: three int flags and one course record with a tag and a teacher
 * list. Unlike HomeEntity's package item, this course record is not Serializable and its tag has
 * no level field, while its teacher type reuses HomeEntity's by extension. Values arrive only by
 * reflective parsing, since nothing else sets the private fields.
 */
package com.melnoto.home.entity;

import java.util.List;

public class PackageEntity {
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
        /**
         * Flags are ints; a missing key reads as 0, and nothing here gives the values meaning.
         */
        private int isFavorites;
        private int shopcart;
        private int isPassDue;
        private CourseBean course;

        public int getIsFavorites() {
            return isFavorites;
        }

        public int getShopcart() {
            return shopcart;
        }

        public int getIsPassDue() {
            return isPassDue;
        }

        public CourseBean getCourse() {
            return course;
        }

        public static class CourseBean {
            /**
             * courseId is an int here but a String in HomeEntity's package item, so a caller
             * matching the two must convert.
             */
            private int courseId;
            private String courseName;
            /**
             * courseTime is a String, separate from the tag's timeRange; neither is parsed.
             */
            private String courseTime;
            private double currentPrice;
            private String subjectName;
            private int pageBuycount;
            private int lessionNum;
            private String logo;
            private String title;
            private String videoUrl;
            private CourseTagBean courseTag;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTime() {
                return courseTime;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public CourseTagBean getCourseTag() {
                return courseTag;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            /**
             * Holds only timeRange and summer; the level field of HomeEntity's tag is absent.
             */
            public static class CourseTagBean {
                private String timeRange;
                private int summer;

                public String getTimeRange() {
                    return timeRange;
                }

                public int getSummer() {
                    return summer;
                }
            }

            /**
             * Adds no members and inherits Serializable, though the course record holding it is
             * not Serializable.
             */
            public static class TeacherListBean extends HomeEntity.DataBean.PackageBean.TeacherListBean {
            }
        }
    }
}
