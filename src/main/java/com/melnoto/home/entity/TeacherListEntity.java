/*
 * Wraps one list of teacher items that extend TeacherEntity's teacher type without adding members,
 * so each has its id, name, picPath, education and two int counts.
 */
package com.melnoto.home.entity;

import java.util.List;

public class TeacherListEntity {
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
        private List<TeacherListBean> teacherList;

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public static class TeacherListBean extends TeacherEntity.DataBean.TeacherListBean {
        }
    }
}
