/*
 * Pairs an int replayId with a hitStr string, accessors generated by Lombok.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class CommentReplayVO {

    private int replayId;

    private String hitStr;
}
