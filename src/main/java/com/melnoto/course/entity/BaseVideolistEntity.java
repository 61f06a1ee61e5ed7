package com.melnoto.course.entity;

/**
 * The JSON shape VideolistEntity and VideolistEntity1 share. Neither extends the other: EventBus
 * hands an event to the handlers of its parent types too, and each has its own handler.
 */
abstract class BaseVideolistEntity {
    private String hd;
    private String org;
    private String sd;
    private String kpointId;
    private String title;
    private boolean courseInfo;

    public String getHd() {
        return hd;
    }

    public String getOrg() {
        return org;
    }

    public String getSd() {
        return sd;
    }

    public String getKpointId() {
        return kpointId;
    }

    public void setKpointId(String kpointId) {
        this.kpointId = kpointId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(boolean courseInfo) {
        this.courseInfo = courseInfo;
    }
}
