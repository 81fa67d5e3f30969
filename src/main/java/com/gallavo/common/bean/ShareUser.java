/*
 * A user record whose uid, name, gender, iconurl and type fields are all plain strings.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class ShareUser {

    private String uid;
    private String name;
    private String gender;
    private String iconurl;
    private String type;
}
