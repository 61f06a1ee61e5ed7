/*
 * Holds a live-list reply: a code and message, then data with subject names and courses. The
 * courses reuse LiveIndexEntity's recommended-course bean, so they share one type with that reply.
 */
package com.melnoto.live.entity;

import java.util.List;

public class LiveListEntity {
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
        /**
         * LiveListFragment passes this list straight to its adapter's setNewData.
         */
        private List<LiveIndexEntity.DataBean.RecomendCourseListBean> courseList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<LiveIndexEntity.DataBean.RecomendCourseListBean> getCourseList() {
            return courseList;
        }

        public static class SubjectListBean {
            private String subjectName;

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
