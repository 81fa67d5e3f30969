/*
 * Holds one article entry entirely as strings, including author details, images and comment count;
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class ArticleItemVO {
    private String title;
    private String ctime;
    private String img;
    /** 文章id */
    private String articleId;
    /** 作者id */
    private String authorId;
    /** 作者 */
    private String author;
    /** 作者头像 */
    private String avatarUrl;

    private String articleImg;

    /** 评论数 */
    private String commentCount;
    private String subtitle;

    private String categoryName;

}
