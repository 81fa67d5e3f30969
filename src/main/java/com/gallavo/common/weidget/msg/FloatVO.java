/*
 * Data holder for one floating-menu entry; Lombok's @Data generates its accessors, and the menu
 * reads id, modelName and modelImg.
 */
package com.gallavo.common.weidget.msg;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class FloatVO {
    private boolean first;
    private int id;
    private int typeId;
    private int autohomeId;
    private int brandId;
    private String manufacturer;
    private String modelName;
    private String modelImg;
    private String modelImgAutoHome;
    private int released;
    private String ctime;
}
