/*
 * Holds a response envelope of code, message and data, where data carries three lists for a course
 * listing: subjects, course types and courses. Every field is private with only a getter and no
 * setter or constructor, so values come from reflective parsing or stay at Java defaults, null for
 * any missing list or object.
 */
package com.melnoto.home.entity;

import com.melnoto.course.entity.CourseListEntity;

import java.util.List;

public class AllCourseListEntity {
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
        private SubjectMapBean subjectMap;
        private CourseTypeMapBean courseTypeMap;
        private List<CourseListBean> courseList;

        public SubjectMapBean getSubjectMap() {
            return subjectMap;
        }

        public CourseTypeMapBean getCourseTypeMap() {
            return courseTypeMap;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class SubjectMapBean {
            private List<SubjectListBean> subjectList;

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            /**
             * Adds no members, so it holds exactly the parent's fields.
             */
            public static class SubjectListBean extends CourseListEntity.DataBean.SubjectListBean.SonSubjectBean {
            }
        }

        public static class CourseTypeMapBean {
            private List<CourseTypeListBean> courseTypeList;

            public List<CourseTypeListBean> getCourseTypeList() {
                return courseTypeList;
            }

            /**
             * One name and value pair per course type, both kept as strings.
             */
            public static class CourseTypeListBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * Inherits every field of MicroHomeEntity's course item, and with it Serializable, and
         * adds sellType as a string.
         */
        public static class CourseListBean extends MicroHomeEntity.DataBean.CourseListBean {
            private String sellType;

            public String getSellType() {
                return sellType;
            }
        }
    }
}
