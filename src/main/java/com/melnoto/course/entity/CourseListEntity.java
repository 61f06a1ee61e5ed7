/*
 * Course list reply: data holds subject groups and the courses. Each subject group has child
 * subjects with an id and a name. Each course entry inherits the micro home course entry and adds
 * three ints.
 */
package com.melnoto.course.entity;

import com.melnoto.home.entity.MicroHomeEntity;

import java.io.Serializable;
import java.util.List;

public class CourseListEntity {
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

    /**
     * Serializable lets the data object travel as an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private List<SubjectListBean> subjectList;
        private List<CourseListBean> courseList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class SubjectListBean implements Serializable {
            private String subject;
            private List<SonSubjectBean> sonSubject;

            public String getSubject() {
                return subject;
            }

            public List<SonSubjectBean> getSonSubject() {
                return sonSubject;
            }

            public static class SonSubjectBean implements Serializable {
                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        /**
         * Shares the micro home course fields, adding recomend, newCourse and online.
         */
        public static class CourseListBean extends MicroHomeEntity.DataBean.CourseListBean {
            private int recomend;
            private int newCourse;
            private int online;

            public int getRecomend() {
                return recomend;
            }

            public int getNewCourse() {
                return newCourse;
            }

            public int getOnline() {
                return online;
            }
        }
    }
}
