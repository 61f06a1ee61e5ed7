package com.melnoto.course.entity;

import java.util.List;

public class CourseListEntity {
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
        private List<SubjectListBean> subjectList;
        private List<CourseListBean> courseList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class SubjectListBean {
            private String subject;
            private List<SonSubjectBean> sonSubject;

            public String getSubject() {
                return subject;
            }

            public List<SonSubjectBean> getSonSubject() {
                return sonSubject;
            }

            public static class SonSubjectBean {
                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private double currentPrice;
            private int pageBuycount;
            private int commentNum;
            private String courseScore;
            private String logo;
            private int recomend;
            private int newCourse;
            private int online;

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

            public int getRecomend() {
                return recomend;
            }

            public int getNewCourse() {
                return newCourse;
            }

            public int getOnline() {
                return online;
            }
        }
    }
}
