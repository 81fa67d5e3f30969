/*
 * Holds one comment notification as plain fields, with Lombok-generated accessors, toString, and
 * equals and hashCode over every field.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoProGuard
public class SystemCommentTO {
    private int msgId;
    private int articleId;
    private String commentContent;
    private String replyName;
    private String avatarUrl;
    private String subContent;
    /**
     * The time stays a raw string and is never parsed.
     */
    private String createTime;

}
