/*
 * Wraps two lists under data: subject entries shaped as name and value pairs, and course entries
 * shaped as HomeEntity's package items. Neither nested type adds members; each reuses a type from
 * another entity.
 */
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

        public static class PackageSubjectListBean extends AllCourseListEntity.DataBean.CourseTypeMapBean.CourseTypeListBean {
        }

        /**
         * Inherits Serializable from the package item, so an entry can be passed whole through
         * Java serialization.
         */
        public static class CourseListBean extends HomeEntity.DataBean.PackageBean {
        }
    }
}
