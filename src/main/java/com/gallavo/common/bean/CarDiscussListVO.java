/*
 * Wraps a list of discussion article items; Lombok @Data generates its accessors.
 */
package com.gallavo.common.bean;

import java.util.List;

import lombok.Data;

@Data
public class CarDiscussListVO{
    private List<CarDiscussItemVO> list;
}
