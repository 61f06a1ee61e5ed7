/*
 * Holds a reply whose data lists courses along with their teachers. Unlike the sibling replies it
 * has no message field, so a caller has only code to go on.
 */
package com.melnoto.study_center.entity;

import java.util.List;

public class StudyHistoryEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyCourseListBean> myCourseList;

        public List<MyCourseListBean> getMyCourseList() {
            return myCourseList;
        }

        public static class MyCourseListBean {
            private int courseId;
            private String courseName;
            private String logo;
            /**
             * sellType is a string returned as received; nothing here limits its values.
             */
            private String sellType;
            private int lessionNum;
            private String hlKpointName;
            /**
             * isPlaying and isEnded are ints, not booleans, so callers compare them with numbers.
             */
            private int isPlaying;
            private int isEnded;
            /**
             * The begin time stays a string; this class does no date parsing.
             */
            private String renderLiveBeginTime;
            /**
             * Each course carries its own teacher list, and each entry holds a name and a
             * headerPath string.
             */
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getHlKpointName() {
                return hlKpointName;
            }

            public int getIsPlaying() {
                return isPlaying;
            }

            public int getIsEnded() {
                return isEnded;
            }

            public String getRenderLiveBeginTime() {
                return renderLiveBeginTime;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {
                private String name;
                private String headerPath;

                public String getName() {
                    return name;
                }

                public String getHeaderPath() {
                    return headerPath;
                }
            }
        }
    }
}
