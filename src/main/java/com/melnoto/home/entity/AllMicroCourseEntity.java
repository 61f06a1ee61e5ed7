/*
 * Wraps one list of course items under code, message and data; each item reuses MicroHomeEntity's
 * course item with nothing added, so it is Serializable like its parent.
 */
package com.melnoto.home.entity;

import java.util.List;

public class AllMicroCourseEntity {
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
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean extends MicroHomeEntity.DataBean.CourseListBean {
        }
    }
}
