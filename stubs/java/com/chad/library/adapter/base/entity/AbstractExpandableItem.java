// Stands in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library), no registry serves it.
// A row that holds sub items and knows whether they are shown.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    /** The depth of this row in the expandable list. */
    public abstract int getLevel();
}
