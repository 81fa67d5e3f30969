/*
 * Holds one search word or one hot article; Lombok generates the accessors, equals, hashCode and
 * both constructors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One search-history word (row of table SEARCH_VO, see SearchVODao) or one hot article from the
 * server. The constructor's argument order is the column order.
 */
@NoProGuard
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SearchVO {
    private Long id;
    private String title;
    private int postId;
    private String authorName;
    private String avatarUrl;
    private String commentNum;
    private String createTime;
    private String imgUrl;
    private int categoryId;
    private boolean showTip;
    private String categoryName;

    /**
     * Named like the other getters; the DAO and the adapter read the flag through it.
     */
    public boolean getShowTip() {
        // For a boolean field Lombok names the generated getter isShowTip; this method adds the
        // get-prefixed form beside it.
        return showTip;
    }
}
