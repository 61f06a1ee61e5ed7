/*
 * Holds one child row under a CourseKpoint: its name, video URL, course and point ids, a study
 * flag and a videolist string.
 */
package com.melnoto.course.adapter.adapterItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseKpointl2 implements MultiItemEntity {

    public String name;
    public String videoUrl;
    public String courseId;
    public String kpointId;
    public int isStudy;
    public String videolist;

    public CourseKpointl2(String name, String videoUrl, String courseId, String kpointId, int isStudy, String videolist) {
        this.name = name;
        this.videoUrl = videoUrl;
        this.courseId = courseId;
        this.kpointId = kpointId;
        this.isStudy = isStudy;
        this.videolist = videolist;
    }

    /**
     * Type 2 differs from the parent's type 1, so an adapter keyed on item type gives child rows
     * their own layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
