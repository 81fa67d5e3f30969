/*
 * Wraps a list of CarModelTO entries, with getter and setter generated by Lombok.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@Data
@NoProGuard
public class CarModelListTO {
    private List<CarModelTO> list;
}
