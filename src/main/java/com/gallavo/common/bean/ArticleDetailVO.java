/*
 * Holds a single post's full detail: its text, author, category, related float messages, image
 * URLs and vote info, with accessors generated by Lombok @Data.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;
import com.gallavo.common.weidget.msg.FloatVO;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class ArticleDetailVO {
    private int postId;
    //主题标题
    private String title;
    //主题内容
    private String content;
    private String createTime;
    //主题类别ID
    private int categoryId;
    //主题类型
    private String categoryName;
    //发帖用户id
    private int authorId;
    private String authorName;
    private String avatarUrl;
    //相关车系浮动消息
    private List<FloatVO> releateCarArr;
    //视频信息
    private String videoInfo;
    private int commentCount;
    /**
     * 图片url地址列表
     */
    private List<String> contents;
    /**
     * Lombok builds the accessor names from this field name, so they keep the m prefix.
     */
    private VoteInfoVO mVoteInfoVO;
}
