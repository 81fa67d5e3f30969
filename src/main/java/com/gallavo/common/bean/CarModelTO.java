/*
 * Holds an int id, zero when unset, plus name, image and genre strings.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CarModelTO {
    private int id;
    private String name;
    private String modelImg;
    private String genre;

}
