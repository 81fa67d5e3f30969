/*
 * Lombok @Data carrier for an id, capital, brand logo URL and brand name.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class ContactsTO {
    private int id;
    private String capital;
    private String brandLogoUrl;
    private String brandName;

}
