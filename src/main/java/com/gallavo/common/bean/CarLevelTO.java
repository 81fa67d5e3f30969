/*
 * Pairs an Integer id, which may be null, with a name; Lombok supplies accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CarLevelTO {
    private Integer id;
    private String name;
}
