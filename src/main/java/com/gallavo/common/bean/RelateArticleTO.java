/*
 * A related article reference: its int id, a title and an image string.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

/**
 * 关联的文章
 */
@NoProGuard
@Data
public class RelateArticleTO {
    private int id;
    private String title;
    private String img;
}
