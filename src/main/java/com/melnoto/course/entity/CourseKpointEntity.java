/*
 * Course outline reply nested three levels deep, each level under the key kpointList.
 * data.kpointList holds KpointListBeanXX entries, each of those holds KpointListBeanX groups, and
 * each group holds KpointListBean leaves. The outer and innermost levels carry course id, kpoint
 * id, name and video URL. The middle level has no ids and carries a description and an online
 * status instead.
 */
package com.melnoto.course.entity;

import java.util.List;

public class CourseKpointEntity {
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
        private List<KpointListBeanXX> kpointList;

        public List<KpointListBeanXX> getKpointList() {
            return kpointList;
        }

        /**
         * Outer level; besides its own ids, name and video URL it holds the middle level.
         */
        public static class KpointListBeanXX {
            private int courseId;
            private int kpointId;
            private String name;
            private String videoUrl;
            private List<KpointListBeanX> kpointList;

            public int getCourseId() {
                return courseId;
            }

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public List<KpointListBeanX> getKpointList() {
                return kpointList;
            }

            /**
             * Middle level with name, description and online status but no ids, so ids must come
             * from the outer or innermost level.
             */
            public static class KpointListBeanX {
                private String name;
                private String kpointDesc;
                private String onlineStatus;
                private List<KpointListBean> kpointList;

                public String getName() {
                    return name;
                }

                public String getKpointDesc() {
                    return kpointDesc;
                }

                public String getOnlineStatus() {
                    return onlineStatus;
                }

                public List<KpointListBean> getKpointList() {
                    return kpointList;
                }

                /**
                 * Innermost level; beyond the shared fields it adds isStudy as an int and
                 * videolist.
                 */
                public static class KpointListBean {
                    private int courseId;
                    private int kpointId;
                    private String name;
                    private int isStudy;
                    /**
                     * A single string, not a list.
                     */
                    private String videolist;
                    private String videoUrl;

                    public int getCourseId() {
                        return courseId;
                    }

                    public int getKpointId() {
                        return kpointId;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getIsStudy() {
                        return isStudy;
                    }

                    public String getVideolist() {
                        return videolist;
                    }

                    public String getVideoUrl() {
                        return videoUrl;
                    }
                }
            }
        }
    }
}
