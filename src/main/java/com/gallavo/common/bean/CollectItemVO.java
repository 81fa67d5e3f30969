/*
 * Holds one collect entry: its ids, article title, creation time and author details, all with
 * Lombok-generated accessors.
 */
package com.gallavo.common.bean;

import lombok.Data;

@Data
public class CollectItemVO {
    /**
     * 收藏ID
     */
    private int collectId;

    /**
     * 文章ID
     */
    private int articleId;

    /**
     * 文章标题
     */
    private String articleTitle;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * Author and num values are kept as Strings, unlike the int ids above.
     */
    private String authorId;

    private String authorName;

    private String avatarUrl;

    private String img;

    private String num;
}
