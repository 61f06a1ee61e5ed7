package com.melnoto.course.entity;

public class CourseInfoEntity {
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
        private int buyNow;
        private int isBuy;
        private int isFree;
        private int isPassDue;
        private int isFavorites;
        private int shopcart;
        private int isComment;
        private CourseBean course;

        public int getBuyNow() {
            return buyNow;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsPassDue() {
            return isPassDue;
        }

        public int getIsFavorites() {
            return isFavorites;
        }

        public int getShopcart() {
            return shopcart;
        }

        public int getIsComment() {
            return isComment;
        }

        public CourseBean getCourse() {
            return course;
        }

        public static class CourseBean {
            private int courseId;
            private String courseName;
            private String videoUrl;
            private String subjectName;
            private int loseTime;
            private int pageBuycount;
            private int lessionNum;
            private String courseScore;
            private double sourcePrice;
            private double currentPrice;
            private String logo;
            private int online;
            private String title;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getVideoUrl() {
                return videoUrl;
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

            public String getLogo() {
                return logo;
            }

            public int getOnline() {
                return online;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
