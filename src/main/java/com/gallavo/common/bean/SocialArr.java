/*
 * Links a user_id to a typed identifier; Gson uses these field names as JSON keys.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

@NoProGuard
@Data
public class SocialArr {
    private int id;
    private int user_id;
    private String identify_type;
    private String identifier;

}
