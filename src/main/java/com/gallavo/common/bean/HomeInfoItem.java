/*
 * Pairs a HomeInfoVO with a row type so list adapters built on MultiItemEntity can choose a layout
 * from getItemType.
 */
package com.gallavo.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeInfoItem implements MultiItemEntity {
    public static final int COMMENT = 1;
    public static final int TOPIC = 2;

    private int itemType;
    private HomeInfoVO mHomeInfoVO;

    /**
     * itemType is stored unchecked and cannot change later; only the wrapped HomeInfoVO can be
     * replaced.
     */
    public HomeInfoItem(int itemType, HomeInfoVO homeInfoVO) {
        this.itemType = itemType;
        this.mHomeInfoVO = homeInfoVO;
    }


    @Override
    public int getItemType() {
        return itemType;
    }


    public HomeInfoVO getHomeInfoVO() {
        return mHomeInfoVO;
    }

    public void setHomeInfoVO(HomeInfoVO homeInfoVO) {
        this.mHomeInfoVO = homeInfoVO;
    }
}
