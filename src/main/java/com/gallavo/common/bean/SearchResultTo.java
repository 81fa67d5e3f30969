/*
 * One search result, holding article and author details plus a tip flag.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class SearchResultTo {

    /**
     * Lombok generates isShowTip() and setShowTip() for this field, not getIsShowTip().
     */
    private boolean isShowTip;
    private int articleId;
    private String articleTitle;
    private String createTime;
    private String img;
    private String num;
    private String authorName;
    private String authorAvatar;
}
