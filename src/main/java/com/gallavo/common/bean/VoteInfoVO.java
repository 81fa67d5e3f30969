/*
 * Data holder for one vote's display fields and its list of items; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@NoProGuard
@ToString
public class VoteInfoVO {
    /**
     * Stays null until set, since nothing here creates an empty list.
     */
    private List<VoteStateItem> vote;
    private String voteState;
    private String voteTime;
    private String voteInfo;
    private String avatarUrl;
    private String nickName;
    private String title;
    private String time;
    private String number;
    private String displayUrl;
    private String articleId;
}
