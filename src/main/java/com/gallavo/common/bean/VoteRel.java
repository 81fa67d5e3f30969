/*
 * Lombok data holder for one vote choice and its result.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;
import lombok.ToString;

@Data
@NoProGuard
@ToString
public class VoteRel {

    private int choiceId;
    private String title;
    private String img;
    /**
     * Boxed Float, so it stays null until set, while the primitive booleans default to false.
     */
    private Float percentage;
    private boolean finish;
    private boolean check;
}
