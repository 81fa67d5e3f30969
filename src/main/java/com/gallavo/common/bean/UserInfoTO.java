/*
 * Lombok data holder for a single int count, which defaults to zero.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;
import lombok.ToString;

@Data
@NoProGuard
@ToString
public class UserInfoTO {

    private int fieldCount;
}
