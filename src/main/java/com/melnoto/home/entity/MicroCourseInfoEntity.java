/*
 * Models a course detail response: four int flags, one course record and a list of kpoint entries,
 * each with a name, description and video URL. LiveInfoEntity extends the kpoint type, so changes
 * to its fields reach that entity too. No setters or constructors exist, so values come only from
 * reflective parsing and absent keys leave null or 0.
 */
package com.melnoto.home.entity;

import java.util.List;

public class MicroCourseInfoEntity {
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
         * isBuy, shopcart, isComment and isFavorites are ints, not booleans; a missing key reads
         * as 0 and this type gives the values no meaning.
         */
        private int isBuy;
        private int shopcart;
        private int isComment;
        private int isFavorites;
        private CourseBean course;
        private List<KpointListBean> kpointList;

        public int getIsBuy() {
            return isBuy;
        }

        public int getShopcart() {
            return shopcart;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getIsFavorites() {
            return isFavorites;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<KpointListBean> getKpointList() {
            return kpointList;
        }

        public static class CourseBean {
            /**
             * courseId is an int here while HomeEntity's items hold it as a String.
             */
            private int courseId;
            private String courseName;
            private String logo;
            private int online;
            private String subjectName;
            private int loseTime;
            private int pageBuycount;
            private int lessionNum;
            /**
             * courseScore is a String while both prices are doubles; no formatting or rounding
             * happens here.
             */
            private String courseScore;
            /**
             * sourcePrice and currentPrice are separate doubles; nothing here compares them or
             * derives a discount.
             */
            private double sourcePrice;
            private double currentPrice;
            private String title;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getOnline() {
                return online;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getLoseTime() {
                return loseTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getCourseScore() {
                return courseScore;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Not Serializable, unlike MicroHomeEntity's course item, and LiveInfoEntity's subclass
         * inherits that.
         */
        public static class KpointListBean {
            private String name;
            private String kpointDesc;
            private String videoUrl;

            public String getName() {
                return name;
            }

            public String getKpointDesc() {
                return kpointDesc;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
