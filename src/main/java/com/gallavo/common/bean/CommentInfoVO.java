/*
 * Carries title, author, avatar, commentNum, time and display, all six as Strings.
 */
package com.gallavo.common.bean;

import lombok.Data;

@Data
public class CommentInfoVO {

    private String title;
    private String author;
    private String authorAvatar;
    private String commentNum;
    private String time;
    private String display;
}
