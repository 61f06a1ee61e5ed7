package com.melnoto.mine.entity;

import java.util.List;

public class CollectionEntity {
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
        private List<FavoriteListBean> favoriteList;

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public static class FavoriteListBean {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;
            private double currentPrice;
            private int pageBuycount;
            private int commentNum;
            private String courseScore;
            private CourseTagBean courseTag;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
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
