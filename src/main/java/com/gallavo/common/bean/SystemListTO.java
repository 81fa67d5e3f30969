/*
 * Wraps a list of plain system messages; Lombok's generated equals compares the whole list.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 系统消息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoProGuard
public class SystemListTO {

    private List<SystemTO> list;

}
