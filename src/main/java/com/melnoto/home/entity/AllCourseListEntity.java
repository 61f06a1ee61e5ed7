package com.melnoto.home.entity;

import java.util.List;

public class AllCourseListEntity {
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
        private SubjectMapBean subjectMap;
        private CourseTypeMapBean courseTypeMap;
        private List<CourseListBean> courseList;

        public SubjectMapBean getSubjectMap() {
            return subjectMap;
        }

        public CourseTypeMapBean getCourseTypeMap() {
            return courseTypeMap;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class SubjectMapBean {
            private List<SubjectListBean> subjectList;

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public static class SubjectListBean {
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

        public static class CourseTypeMapBean {
            private List<CourseTypeListBean> courseTypeList;

            public List<CourseTypeListBean> getCourseTypeList() {
                return courseTypeList;
            }

            public static class CourseTypeListBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private double currentPrice;
            private String sellType;
            private int pageBuycount;
            private int commentNum;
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

            public String getSellType() {
                return sellType;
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
    }
}
