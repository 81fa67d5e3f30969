/*
 * Mutable Lombok @Data view object; fields not passed to a constructor keep Java defaults: showTip
 * false, id 0, strings null.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data

public class ContactsVO {
    private boolean showTip;
    private int id;
    private String index;
    private String name;
    private String imgUrl;

    public ContactsVO(String index, String name) {
        this.index = index;
        this.name = name;
    }

    public ContactsVO(String name) {
        this.name = name;
    }
    /**
     * Declaring other constructors removes Java's implicit no-argument one, so it is restated
     * here.
     */
    public ContactsVO() {
    }
}
