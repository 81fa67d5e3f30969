/*
 * A single name and content string pair, with Lombok-generated accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class CarConfigVO {

    private String name;
    private String content;

}
