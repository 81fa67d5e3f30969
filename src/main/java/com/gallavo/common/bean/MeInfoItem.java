/*
 * Holds the data for one row of the "me" menu; the item type lets a multi-type adapter choose each
 * row's layout.
 */
package com.gallavo.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the "me" menu. Item type 1 is a spacer row, 2 a titled row; count is the unread badge,
 * hidden when 0 or less.
 */
public class MeInfoItem implements MultiItemEntity {

    private int itemType;
    private String title;
    private int count;

    public MeInfoItem(int itemType, String title) {
        // Rows built without a count get 0, so no badge is shown for them.
        this(itemType, title, 0);
    }

    public MeInfoItem(int itemType, String title, int count) {
        this.itemType = itemType;
        this.title = title;
        this.count = count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
