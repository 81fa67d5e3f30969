/*
 * Describes one comment with its author, text and parent id; replyList nests further CommentItemTO
 * objects, so replies can form a tree of any depth.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

import java.util.List;

/**
 * Lombok equals and hashCode include replyList, so comparisons walk the whole nested reply tree.
 */
@NoProGuard
@Data
public class CommentItemTO {

    /**
     *  用户ID
     */
    private int userId;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String avatarUrl;

    /**
     * 评论ID
     */
    private int id;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 父评论ID
     */
    private int replyId;

    /**
     * 评论时间
     */
    private String createTime;

    /**
     * 子评论列表
     */
    private List<CommentItemTO> replyList;
}
