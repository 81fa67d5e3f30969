/*
 * Holds one topic's display fields and a nested list of post entries; Lombok generates accessors
 * and equality over all fields.
 */
package com.gallavo.common.bean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Setter
@Getter
@ToString
public class TopicInfoVO {
    private Integer id;
    private String title;
    private String subtitle;
    private String img;
    private String authorAvatar;
    private String num;
    private String author;
    private String ctime;
    /**
     * Held as a String here, unlike the Integer id above.
     */
    private String articleId;
    private List<TopicInfoAdapterVO> post;
}
