/*
 * A mutable holder of five string fields, set one by one through setters. Nothing in it reads a
 * server reply or checks a value.
 */
package com.melnoto.study_center.entity;

public class PaperEntity {
    private String paper;
    private String courseId;
    private String kpointId;
    private String name;
    private String title;

    public String getPaper() {
        return paper;
    }

    /**
     * Each setter just assigns, so a null or empty string is kept as given.
     */
    public void setPaper(String paper) {
        this.paper = paper;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getKpointId() {
        return kpointId;
    }

    public void setKpointId(String kpointId) {
        this.kpointId = kpointId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
