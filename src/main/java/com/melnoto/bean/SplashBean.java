package com.melnoto.bean;

import java.util.List;

public class SplashBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imagesUrl;
        private int linkType;
        private String sellType;
        private String linkAddress;
        private String title;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getSellType() {
            return sellType;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getTitle() {
            return title;
        }
    }
}
