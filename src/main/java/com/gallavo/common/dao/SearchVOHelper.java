/*
 * Stores and reads search entries in the SEARCH_VO table through the SearchVODao of the
 * application-wide DaoSession. Entries are saved with insert-or-replace, cleared in bulk, loaded
 * in full, or cut down to at most nine for a history list.
 */
package com.gallavo.common.dao;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class SearchVOHelper {

    /**
     * 保存搜索词
     *
     * @param searchVO 搜索对象
     */
    public static void insertSearchVO(SearchVO searchVO) {

        // This is INSERT OR REPLACE, and TITLE is UNIQUE, so saving a title that already exists
        // removes the old row and writes this one.
        BaseApplication.getDaoSession().getSearchVODao().insertOrReplace(searchVO);
    }

    /**
     * 删除所有搜索词
     */
    public static void deleteAllSearchVO() {
        BaseApplication.getDaoSession().getSearchVODao().deleteAll();
    }

    /**
     * 查询所有搜索词
     *
     * @return {@code List<SearchVO>}
     */
    public static List<SearchVO> queryAllHistorySearchVO() {
        return BaseApplication.getDaoSession().getSearchVODao().queryBuilder().list();
    }

    /**
     * 查询所有搜索词
     *
     * @return {@code List<SearchVO>}
     */
    public static List<SearchVO> queryAllSearchVO() {
        return BaseApplication.getDaoSession().getSearchVODao().loadAll();
    }

    /**
     * @return 前9个或以下搜索词
     */
    public static List<SearchVO> queryHistorySearchVO() {
        List<SearchVO> searchVOList = queryAllHistorySearchVO();

        if (CollectionUtils.isAnyEmpty(searchVOList)) {
            return Collections.emptyList();
        }
        int totalSize = searchVOList.size();

        // Example: 8 rows return all 8, while 12 rows return the first 9 in the order the query
        // gave them; subList yields a view backed by the loaded list.
        if (totalSize <= 8) {
            return searchVOList.subList(0, totalSize);
        }

        return searchVOList.subList(0, 9);
    }
}
