/*
 * Carries a single int field, deleted, which stays zero if never set.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CollectDeleteTO {

    private int deleted;
}
