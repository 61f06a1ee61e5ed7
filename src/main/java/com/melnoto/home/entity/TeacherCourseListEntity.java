/*
 * Wraps a subject list and a course list, both built by subclassing types from CourseListEntity.
 * Neither subclass adds members, so each item has exactly the fields of its parent.
 */
package com.melnoto.home.entity;

import com.melnoto.course.entity.CourseListEntity;

import java.util.List;

public class TeacherCourseListEntity {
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

        public static class SubjectListBean extends CourseListEntity.DataBean.SubjectListBean.SonSubjectBean {
        }

        /**
         * A distinct type whose whole shape comes from CourseListEntity's course item.
         */
        public static class CourseListBean extends CourseListEntity.DataBean.CourseListBean {
        }
    }
}
