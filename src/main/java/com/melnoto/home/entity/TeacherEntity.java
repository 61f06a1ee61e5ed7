/*
 * Models a teacher page response with three lists: recommended courses, teachers and banner
 * teachers. Recommended entries reuse MicroHomeEntity's course item and so are Serializable; the
 * teacher and banner types are not. TeacherListEntity extends the teacher type here, so its fields
 * define that entity's items too.
 */
package com.melnoto.home.entity;

import java.util.List;

public class TeacherEntity {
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
        private List<RecommendsBean> recommends;
        private List<TeacherListBean> teacherList;
        private List<BannerTeachersBean> bannerTeachers;

        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<BannerTeachersBean> getBannerTeachers() {
            return bannerTeachers;
        }

        public static class RecommendsBean extends MicroHomeEntity.DataBean.CourseListBean {
        }

        public static class TeacherListBean {
            /**
             * Both teacher types here key on an int id and hold a picPath.
             */
            private int id;
            private String name;
            private String picPath;
            private String education;
            /**
             * studentNum and subjectNum are ints, so a missing key reads as 0 rather than null.
             */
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

        /**
         * Only an int id and a picPath; no name or other details.
         */
        public static class BannerTeachersBean {
            private int id;
            private String picPath;

            public int getId() {
                return id;
            }

            public String getPicPath() {
                return picPath;
            }
        }
    }
}
