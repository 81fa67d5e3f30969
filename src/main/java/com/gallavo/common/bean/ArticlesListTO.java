/*
 * Wraps a list of ArticlesTO entries; Lombok generates its accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class ArticlesListTO {
    private List<ArticlesTO> list;
}
