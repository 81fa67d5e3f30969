/*
 * Four string fields for one banner entry; Lombok generates accessors and equality.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class BannerVO {
    private String title;
    private String subtitle;
    private String displayurl;
    private String articleid;
}
