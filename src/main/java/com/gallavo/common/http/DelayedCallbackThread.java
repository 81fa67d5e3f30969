/*
 * Runs a callback on the main thread about two seconds after the thread is started.
 */
package com.gallavo.common.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits a short delay, then runs the callback on the main thread.
 */
public class DelayedCallbackThread extends Thread {

    private static final long DELAY_MILLIS = 2000;

    public interface Callback {
        void onComplete();
    }

    private final Callback callback;

    public DelayedCallbackThread(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt during the wait cancels the callback, so it never runs.
            return;
        }
        // Posting to the main looper lets the callback touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }
}
