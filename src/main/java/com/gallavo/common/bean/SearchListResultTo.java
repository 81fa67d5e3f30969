/*
 * Wraps the list of search results; the list is null until it is set.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

/**
 * 搜索列表结果集
 */
@NoProGuard
@Data
public class SearchListResultTo {

    private List<SearchResultTo> list;

}
