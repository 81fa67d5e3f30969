/*
 * Wraps a list of CommentItemTO entries, with Lombok-generated accessors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import lombok.Data;

import java.util.List;

@NoProGuard
@Data
public class CommentItemListTO {

    private List<CommentItemTO> list;
}
