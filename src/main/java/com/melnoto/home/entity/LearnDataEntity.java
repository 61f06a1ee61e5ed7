/*
 * Wraps three int flags and one learn data item under the usual code, message and data envelope.
 * The item extends HomeEntity's learn data type, so it carries courseId, courseName, logo and
 * hlKpointName too, plus kpointId, kpointName, videoList and videoUrl, all as strings.
 */
package com.melnoto.home.entity;

public class LearnDataEntity {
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
        /**
         * Flags are ints, not booleans, so a missing key reads as 0.
         */
        private int isBuy;
        private int isFree;
        private int isPassDue;
        private LearnDataBean learnData;

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsPassDue() {
            return isPassDue;
        }

        public LearnDataBean getLearnData() {
            return learnData;
        }

        public static class LearnDataBean extends HomeEntity.DataBean.LearnDataBean {
            private String kpointId;
            private String kpointName;
            /**
             * videoList is a single String, not a list; nothing here splits or parses it.
             */
            private String videoList;
            private String videoUrl;

            public String getKpointId() {
                return kpointId;
            }

            public String getKpointName() {
                return kpointName;
            }

            public String getVideoList() {
                return videoList;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
