/*
 * Lombok data holder for one vote list item; each field, including the comment count, is a String.
 */
package com.gallavo.common.bean;

import lombok.Data;

@Data
public class VoteItemVO {

    private String voteInfo;
    private String voteTime;
    private String title;
    private String author;
    private String authorAvatar;
    private String commentNum;
    private String time;
    private String imgUrl;
}
