/*
 * Top-level row of an expandable review list, holding a title and its LevelTwoReview children
 * through the adapter library's expandable item.
 */
package com.melnoto.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LevelOneReview extends AbstractExpandableItem<LevelTwoReview> implements MultiItemEntity {
    public String title;
    public LevelOneReview(String title) {
        this.title = title;
    }
    @Override
    public int getItemType() {
        return 3;
    }
    @Override
    public int getLevel() {
        // Expansion level, set to the same 3 as the item type.
        return 3;
    }
}
