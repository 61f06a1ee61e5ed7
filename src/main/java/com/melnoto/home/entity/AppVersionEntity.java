/*
 * Carries a version string, a download URL and an int update status under the usual code, message
 * and data envelope.
 */
package com.melnoto.home.entity;

public class AppVersionEntity {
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
        private String version;
        private String downLoadUrl;
        /**
         * An int, so a missing key reads as 0; this type does not interpret the value.
         */
        private int updateStatus;

        public String getVersion() {
            return version;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public int getUpdateStatus() {
            return updateStatus;
        }
    }
}
