/*
 * Course detail reply: data holds int state flags plus the course, which takes the live course
 * entry shape and adds loseTime.
 */
package com.melnoto.course.entity;

import com.melnoto.live.entity.LiveInfoEntity;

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
        /**
         * The flags are plain ints; nothing here limits them to 0 and 1.
         */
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

        /**
         * Reuses every field of the live course entry and adds only loseTime.
         */
        public static class CourseBean extends LiveInfoEntity.DataBean.CourseBean {
            private int loseTime;

            public int getLoseTime() {
                return loseTime;
            }
        }
    }
}
