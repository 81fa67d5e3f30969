/*
 * Holds a name and URL pair, with Lombok-generated accessors, toString and field-based equality.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
@NoProGuard
public class UploadResult {
    private String name;
    private String url;
}
