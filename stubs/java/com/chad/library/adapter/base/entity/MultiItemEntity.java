// Stands in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library), no registry serves it.
// A row of a multi-type list names its item type, which picks its layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
