/*
 * Wraps a list of CarSpecTO entries, with getter and setter generated by Lombok.
 */
package com.gallavo.common.bean;

import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.Data;

@Data
@NoProGuard
public class CarSpecListTO {
    private List<CarSpecTO> list;
}
