/*
 * Writes one log line before a request goes out and one after its response arrives, with the time
 * taken in between.
 */
package com.gallavo.common.http.interceptor;

import com.gallavo.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the response status with its duration, when enabled.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String DEFAULT_TAG = "Http";

    private final String tag;
    private final boolean enabled;

    /**
     * @param tag     log tag, or null for the default
     * @param enabled whether anything is logged
     */
    public LoggingInterceptor(String tag, boolean enabled) {
        this.tag = tag != null ? tag : DEFAULT_TAG;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            // When logging is off, the request passes through without being timed.
            return chain.proceed(request);
        }
        LogUtils.info(tag, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        // If proceed throws, the exception propagates and no response line is logged.
        Response response = chain.proceed(request);
        // nanoTime is monotonic, and integer division truncates, so 1,999,999 ns is logged as 1
        // ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        LogUtils.info(tag, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
