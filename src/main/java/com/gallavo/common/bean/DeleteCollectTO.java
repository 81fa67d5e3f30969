/*
 * Lombok @Data pair of a token string and an int collectIds.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class DeleteCollectTO {
    private String token;
    private int collectIds;
}
