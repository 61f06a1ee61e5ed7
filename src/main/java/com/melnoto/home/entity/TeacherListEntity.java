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

        public static class TeacherListBean {
            private int id;
            private String name;
            private String picPath;
            private String education;
            private int studentNum;
            private int subjectNum;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public int getSubjectNum() {
                return subjectNum;
            }
        }
    }
}
