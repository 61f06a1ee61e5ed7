/*
 * Holds a server reply of code and message whose data nests one parameter object. All three levels
 * expose getters only, so this class reads the values but never changes them.
 */
package com.melnoto.mine.entity;

public class PrePayOrderEntity1 {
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
        private ParamMapBean paramMap;

        public ParamMapBean getParamMap() {
            return paramMap;
        }

        /**
         * All six fields are strings, timestamp included, so a caller that needs a number must
         * parse it. Each getter returns its field as received.
         */
        public static class ParamMapBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
