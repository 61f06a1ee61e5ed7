/*
 * Wraps one list of course entries, each with a string id and name, an int online value, an
 * onlineTime string and a sellType string.
 */
package com.melnoto.home.entity;

import java.util.List;

public class StudyGuideEntity {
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

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class CourseListBean {
            private String courseId;
            private String courseName;
            /**
             * online is an int with no meaning given here; a missing key reads as 0.
             */
            private int online;
            /**
             * onlineTime stays a String; nothing here parses it as a time.
             */
            private String onlineTime;
            private String sellType;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getOnline() {
                return online;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}
