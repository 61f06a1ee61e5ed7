/*
 * Holds a favorites reply: a code and message, then data with a list of favorite courses. Each
 * entry is AllCourseListEntity's course-list bean plus a course tag and a teacher list.
 */
package com.melnoto.mine.entity;

import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.home.entity.HomeEntity;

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

        public static class FavoriteListBean extends AllCourseListEntity.DataBean.CourseListBean {
            private CourseTagBean courseTag;
            private List<TeacherListBean> teacherList;

            public CourseTagBean getCourseTag() {
                return courseTag;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            /**
             * Both nested types are empty subclasses of HomeEntity's package beans, so they keep
             * the parents' fields under names of this entity.
             */
            public static class CourseTagBean extends HomeEntity.DataBean.PackageBean.CourseTagBean {
            }

            public static class TeacherListBean extends HomeEntity.DataBean.PackageBean.TeacherListBean {
            }
        }
    }
}
