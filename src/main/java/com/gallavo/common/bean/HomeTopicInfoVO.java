/*
 * Home page article entry; every field, including time and num, is kept as a String.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

/**
 * 首页文章数据实体
 */
@NoProGuard
@Data
public class HomeTopicInfoVO {

    private String avatar;
    private String name;
    private String title;
    private String time;
    private String num;
    private String displayUrl;

}
