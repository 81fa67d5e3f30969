/*
 * Holds one article summary row; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class AllInfoVO {
    private String articleId;
    private String articleTitle;
    private String createTime;
    private String authorId;
    private String authorName;
    /**
     * 主题类别ID
     */
    private Integer categoryId;
    /**
     * 主题类型
     */
    private String categoryName;
    /**
     * 图片地址
     **/
    private String img;
    /**
     * Comment count is a String here but an int in ArticleDetailVO.
     */
    private String commentCount;
    private String avatarUrl;
}
