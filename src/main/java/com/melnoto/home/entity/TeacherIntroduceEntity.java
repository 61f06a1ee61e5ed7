/*
 * Wraps a single teacher record under the usual code, message and data envelope, with no list.
 */
package com.melnoto.home.entity;

public class TeacherIntroduceEntity {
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
        private TeacherBean teacher;

        public TeacherBean getTeacher() {
            return teacher;
        }

        /**
         * A fuller teacher record than TeacherEntity's list item: it adds career and lessonNum but
         * has no id or subjectNum, so nothing in it names which teacher it describes.
         */
        public static class TeacherBean {
            private String name;
            private String picPath;
            private String education;
            private String career;
            /**
             * Counts are ints, so a missing key reads as 0, not null.
             */
            private int studentNum;
            private int lessonNum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public String getCareer() {
                return career;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public int getLessonNum() {
                return lessonNum;
            }
        }
    }
}
