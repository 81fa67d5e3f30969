/*
 * Wraps every server reply for Gson to read; when code is missing from the JSON it stays 0, which
 * counts as a failure.
 */
package com.gallavo.common.http;

import com.gallavo.common.NoProGuard;

import lombok.Data;

/**
 * The server's envelope: {"code":200,"message":"...","data":...}. Code 200 means success; any other
 * code comes with a message fit to show to the user.
 */
@NoProGuard
@Data
public class ApiResponse<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;
}
