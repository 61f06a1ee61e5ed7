/*
 * Child row under a LevelOneReview, carrying only a title; item type 4 sets it apart from the
 * parent's 3.
 */
package com.melnoto.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LevelTwoReview implements MultiItemEntity {
    public String title;
    public LevelTwoReview(String title) {
        this.title = title;
    }
    @Override
    public int getItemType() {
        return 4;
    }
}
