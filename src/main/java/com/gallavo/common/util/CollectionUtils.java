/*
 * Offers one static check that is true when the first collection or any extra one is null or
 * empty; the private constructor prevents instances.
 */
package com.gallavo.common.util;

import java.util.Collection;

/**
 * 集合工具类
 */
@SuppressWarnings("unused")
public class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * 校验是否有集合为空
     *
     * @param list 集合列表
     * @return 是否有集合为空
     */
    public static boolean isAnyEmpty(Collection list, Collection... otherList) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        // With no extra arguments otherList is an empty array, so only list is checked.
        for (Collection l : otherList) {
            if (l == null || l.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
