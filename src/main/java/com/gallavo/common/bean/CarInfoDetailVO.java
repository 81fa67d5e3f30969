/*
 * Plain holder of three strings, with getters, setters and equality generated by Lombok.
 */
package com.gallavo.common.bean;

import lombok.Data;

@Data
public class CarInfoDetailVO {

    private String name;
    private String level;
    private String display;

}
