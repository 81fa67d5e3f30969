/*
 * One article entry; its id is a primitive int, so it defaults to 0 when never set.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class ArticlesTO {
    private int articleId;
    private String articleTitle;
    private String createTime;
    private String authorId;
    private String authorName;
    private String authorAvatar;
    private String img;
    private String num;
}
