/*
 * One brand with a numeric id, name and url, plus its nested list of CarSpecTO entries.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@NoProGuard
@Data
public class CarBrandListTO {

    private int id;
    private String name;
    private String url;
    private List<CarSpecTO> modelList;

}
