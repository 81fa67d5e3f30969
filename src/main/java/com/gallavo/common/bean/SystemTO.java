/*
 * Holds one system message (id, text, time and article title), all compared together by Lombok's
 * generated equals and hashCode.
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
public class SystemTO {
    private int msgId;
    private String content;
    private String createTime;
    private String articleTitle;

}
