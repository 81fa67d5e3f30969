/*
 * Home page news entry: a title and a dd string, with Lombok-generated accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

/**
 * 首页新闻数据
 */
@NoProGuard
@Data
public class HomeNewsVO {
    private String title;
    private String dd;
}
