/*
 * Plain account data holder; Lombok generates accessors, equals, hashCode, toString and two
 * constructors.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-fields constructor takes its arguments in field declaration order, so reordering fields
 * changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@NoProGuard
@ToString
public class UserInfo {
    private Long id;
    private int userId;
    private String accountName;
    private String token;
    private String avatarUrl;
    private String mobile;
    private String extend;
    private List<SocialArr> socialArr;
}
