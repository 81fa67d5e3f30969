/*
 * Carries a single message count as an int, which is zero until set.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class MessageCountTO {

    private int count;

}
