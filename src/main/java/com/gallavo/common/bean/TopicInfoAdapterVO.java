/*
 * Holds a small post entry nested under a topic, with Lombok-generated accessors and value
 * equality.
 */
package com.gallavo.common.bean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class TopicInfoAdapterVO {
    private String title;
    private  String img;
    /**
     * Boxed, so it may be null.
     */
    private Integer id;
    private String avatarUrl;
}
