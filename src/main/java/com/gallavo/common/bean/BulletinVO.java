/*
 * Pairs one display URL string with a list of title strings.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class BulletinVO {
    private String disUrl;

    private List<String> title;
}
