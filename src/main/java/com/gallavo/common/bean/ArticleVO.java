/*
 * One page of ArticleItemVO entries with page, size and total counters; each counter may be null.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class ArticleVO {

    private List<ArticleItemVO> list;
    private Integer page;
    private Integer size;
    private Integer total;

}
