package com.melnoto.home.entity;

import java.util.List;

public class TeacherEntity {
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
        private List<RecommendsBean> recommends;
        private List<TeacherListBean> teacherList;
        private List<BannerTeachersBean> bannerTeachers;

        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<BannerTeachersBean> getBannerTeachers() {
            return bannerTeachers;
        }

        public static class RecommendsBean {
            private int courseId;
            private String courseName;
            private double currentPrice;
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

        public static class TeacherListBean {
            private int id;
            private String name;
            private String picPath;
            private String education;
            private int studentNum;
            private int subjectNum;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public int getSubjectNum() {
                return subjectNum;
            }
        }

        public static class BannerTeachersBean {
            private int id;
            private String picPath;

            public int getId() {
                return id;
            }

            public String getPicPath() {
                return picPath;
            }
        }
    }
}
