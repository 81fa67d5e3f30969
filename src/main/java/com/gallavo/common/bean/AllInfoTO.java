/*
 * Wraps a list of AllInfoVO entries; Lombok @Data generates its accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class AllInfoTO {
    private List<AllInfoVO> list;
}
