/*
 * Reports upload progress; contentLength is -1 when the body's size is unknown.
 */
package com.gallavo.common.http;

/**
 * Bytes of a request body written so far; called on OkHttp's thread.
 */
public interface ProgressListener {

    void onProgress(long currentBytes, long contentLength);
}
