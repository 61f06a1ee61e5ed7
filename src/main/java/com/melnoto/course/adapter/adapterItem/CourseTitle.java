package com.melnoto.course.adapter.adapterItem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Chapter row of the expandable syllabus, holding CourseKpoint children; level 0 and item type 0
 * (LEVEL_ONE) identify it.
 */
public class CourseTitle extends AbstractExpandableItem<CourseKpoint> implements MultiItemEntity {

    public String name;

    public CourseTitle(String name) {
        this.name = name;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
