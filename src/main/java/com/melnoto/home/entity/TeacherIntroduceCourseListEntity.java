/*
 * Wraps one list of course items that reuse MicroHomeEntity's course item with nothing added, so
 * every item is Serializable and has its id, name, price, counts, score and logo.
 */
package com.melnoto.home.entity;

import java.util.List;

public class TeacherIntroduceCourseListEntity {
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
        private List<CourseListBean> courseList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class CourseListBean extends MicroHomeEntity.DataBean.CourseListBean {
        }
    }
}
