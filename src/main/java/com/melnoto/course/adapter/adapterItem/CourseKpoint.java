/*
 * A first-level expandable row that holds a name and description and has CourseKpointl2 children;
 * item type 1 lets a multi-type adapter pick its layout.
 */
package com.melnoto.course.adapter.adapterItem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseKpoint extends AbstractExpandableItem<CourseKpointl2> implements MultiItemEntity {

    public String name;
    public String kpointDesc;

    public CourseKpoint(String name, String kpointDesc) {
        this.name = name;
        this.kpointDesc = kpointDesc;
    }

    /**
     * Level 1 marks this row as the parent in the expandable tree.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
