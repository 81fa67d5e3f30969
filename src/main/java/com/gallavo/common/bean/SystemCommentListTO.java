/*
 * Wraps a list of comment-type system messages; Lombok supplies the accessors, toString, and
 * equals and hashCode based on that list.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 系统消息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoProGuard
public class SystemCommentListTO {

    private List<SystemCommentTO> list;

}
