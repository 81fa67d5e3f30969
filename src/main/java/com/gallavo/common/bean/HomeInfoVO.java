/*
 * Home page header data: two display flags plus two ArticleItemVO entries, with accessors
 * generated by Lombok.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

/**
 * 首页顶部数据
 */
@NoProGuard
@Data
public class HomeInfoVO {

    private boolean isShowTip;
    private boolean isShowMore;
    private ArticleItemVO commentInfoVO;
    private ArticleItemVO homeTopicInfoVO;

}
