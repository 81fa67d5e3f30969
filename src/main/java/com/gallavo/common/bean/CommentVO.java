/*
 * Describes one comment with its category and article; articleId is a String, unlike the int id.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class CommentVO {

    private int id;

    private String content;

    private String createTime;

    private String categoryName;

    private String articleId;

    private String articleTitle;
}
