/*
 * Wraps one int id that defaults to zero; Lombok @Data generates accessors and equality.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CollectIdTo {
    private int id;

}
