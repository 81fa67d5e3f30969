/*
 * Holds one spec entry: an int id plus strings, so modelId and price stay text rather than
 * numbers.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CarSpecTO {
    private int id;
    private String modelId;
    private String name;
    private String modelImg;
    private String updateAt;
    private String price;
}
