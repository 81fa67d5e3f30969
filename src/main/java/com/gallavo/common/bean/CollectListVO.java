/*
 * Wraps a list of CollectItemVO entries; Lombok @Data supplies its accessors.
 */
package com.gallavo.common.bean;

import lombok.Data;

import java.util.List;

@Data
public class CollectListVO {
    /**
     * 收藏列表
     */
    private List<CollectItemVO> list;
}
