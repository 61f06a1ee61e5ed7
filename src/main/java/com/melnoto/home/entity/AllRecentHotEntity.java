package com.melnoto.home.entity;

import java.util.List;

public class AllRecentHotEntity {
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
        private List<PackageSubjectListBean> packageSubjectList;
        private List<CourseListBean> courseList;

        public List<PackageSubjectListBean> getPackageSubjectList() {
            return packageSubjectList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class PackageSubjectListBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class CourseListBean {
            private String courseId;
            private String courseName;
            private double currentPrice;
            private int lessionNum;
            private int pageBuycount;
            private CourseTagBean courseTag;
            private List<TeacherListBean> teacherList;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public CourseTagBean getCourseTag() {
                return courseTag;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class CourseTagBean {
                private String timeRange;
                private int level;
                private int summer;

                public String getTimeRange() {
                    return timeRange;
                }

                public int getLevel() {
                    return level;
                }

                public int getSummer() {
                    return summer;
                }
            }

            public static class TeacherListBean {
                private String name;
                private String headerPath;

                public String getName() {
                    return name;
                }

                public String getHeaderPath() {
                    return headerPath;
                }
            }
        }
    }
}
