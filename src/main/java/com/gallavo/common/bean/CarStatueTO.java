/*
 * Holds an Integer id, which may be null, alongside a name and description.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@Data
@NoProGuard
public class CarStatueTO {

    private Integer id;
    private String name;
    private String description;
}
