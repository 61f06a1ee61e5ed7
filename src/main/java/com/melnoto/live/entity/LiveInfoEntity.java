/*
 * Models a live course detail response: six int flags, one course record and a list of live kpoint
 * entries. The kpoint type extends MicroCourseInfoEntity's, so each entry also carries name,
 * kpointDesc and videoUrl, and picks up any change made there. No setter or constructor writes the
 * private fields, so values come from reflective parsing and absent keys leave null or 0.
 */
package com.melnoto.live.entity;

import com.melnoto.home.entity.MicroCourseInfoEntity;

import java.util.List;

public class LiveInfoEntity {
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
         * Six int flags; a missing key reads as 0 and this type gives none of them a meaning.
         */
        private int isBuy;
        private int isFree;
        private int isPassDue;
        private int shopcart;
        private int isFavorites;
        private int isComment;
        private CourseBean course;
        private List<KpointListBean> kpointList;

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsPassDue() {
            return isPassDue;
        }

        public int getShopcart() {
            return shopcart;
        }

        public int getIsFavorites() {
            return isFavorites;
        }

        public int getIsComment() {
            return isComment;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<KpointListBean> getKpointList() {
            return kpointList;
        }

        /**
         * Close to MicroCourseInfoEntity's course record but a separate type: it adds videoUrl and
         * lacks loseTime, so code written for one type does not accept the other.
         */
        public static class CourseBean {
            private int courseId;
            private String courseName;
            private String title;
            private String logo;
            private String videoUrl;
            private int online;
            private String subjectName;
            private int pageBuycount;
            private int lessionNum;
            private String courseScore;
            /**
             * Both prices are doubles; no discount or rounding is derived here.
             */
            private double sourcePrice;
            private double currentPrice;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getOnline() {
                return online;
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

            public String getCourseScore() {
                return courseScore;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }
        }

        public static class KpointListBean extends MicroCourseInfoEntity.DataBean.KpointListBean {
            private int kpointId;
            /**
             * courseId repeats the course record's id on each entry, both as ints.
             */
            private int courseId;
            /**
             * liveBeginTime stays a String; nothing here parses it as a date or time.
             */
            private String liveBeginTime;
            /**
             * isPlaying and isEnded are separate ints, so both can be set at once; no rule here
             * ties them together.
             */
            private int isPlaying;
            private int isEnded;
            /**
             * recording, liveUrl and livePaperId are Strings with no checks; an absent key leaves
             * null.
             */
            private String recording;
            private String liveUrl;
            private String livePaperId;

            public int getKpointId() {
                return kpointId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public int getIsPlaying() {
                return isPlaying;
            }

            public int getIsEnded() {
                return isEnded;
            }

            public String getRecording() {
                return recording;
            }

            public String getLiveUrl() {
                return liveUrl;
            }

            public String getLivePaperId() {
                return livePaperId;
            }
        }
    }
}
