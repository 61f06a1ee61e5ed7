/*
 * Models a live index response: a list of banner courses and a list of recommended courses.
 * Recommended items reuse MicroHomeEntity's course item with nothing added and so are
 * Serializable.
 */
package com.melnoto.live.entity;

import com.melnoto.home.entity.MicroHomeEntity;

import java.util.List;

public class LiveIndexEntity {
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
        private List<BannerCourseListBean> bannerCourseList;
        private List<RecomendCourseListBean> recomendCourseList;

        public List<BannerCourseListBean> getBannerCourseList() {
            return bannerCourseList;
        }

        public List<RecomendCourseListBean> getRecomendCourseList() {
            return recomendCourseList;
        }

        /**
         * Banner items are their own type, not Serializable, with courseId and isPlaying held as
         * ints.
         */
        public static class BannerCourseListBean {
            private int courseId;
            private String courseName;
            private String logo;
            /**
             * isPlaying is an int, not a boolean; nothing here gives its values meaning.
             */
            private int isPlaying;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getIsPlaying() {
                return isPlaying;
            }
        }

        public static class RecomendCourseListBean extends MicroHomeEntity.DataBean.CourseListBean {
        }
    }
}
