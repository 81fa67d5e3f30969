/*
 * Wraps a list of CommentVO entries; Lombok @Data generates its accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

import java.util.List;

@NoProGuard
@Data
public class CommentListVO {

    private List<CommentVO> list;
}
