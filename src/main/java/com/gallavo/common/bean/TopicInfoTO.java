/*
 * Wraps the list of topics; Lombok generates the accessors and equality over that list.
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
public  class TopicInfoTO {
    private List<TopicInfoVO> list;
}
