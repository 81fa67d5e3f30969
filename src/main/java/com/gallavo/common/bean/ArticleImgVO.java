/*
 * Describes one image by URL, name and uid, with accessors generated by Lombok.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class ArticleImgVO {
    private String url;
    private String name;
    private Integer uid;
}
