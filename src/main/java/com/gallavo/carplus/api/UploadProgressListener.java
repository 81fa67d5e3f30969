/*
 * Moves upload progress from whichever thread reports it onto the main thread. The two-argument
 * ProgressListener callback wraps the byte counts in a ProgressModel and sends it as a message to
 * a Handler bound to the main Looper. That handler then calls the subclass's three-argument
 * onProgress.
 */
package com.gallavo.carplus.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallavo.common.http.ProgressListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 上传文件及图片 进度条
 */
public abstract class UploadProgressListener implements ProgressListener {

    class ProgressModel implements Serializable {
        //当前已传的字节数
        private long currentBytes;
        //文件总字节数
        private long contentLength;

        private ProgressModel(long currentBytes, long contentLength) {
            this.currentBytes = currentBytes;
            this.contentLength = contentLength;
        }

        private long getCurrentBytes() {
            return currentBytes;
        }

        private ProgressModel setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
            return this;
        }

        private long getContentLength() {
            return contentLength;
        }

        public ProgressModel setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        @Override
        public String toString() {
            return "ProgressModel{" +
                    "currentBytes=" + currentBytes +
                    ", contentLength=" + contentLength +
                    '}';
        }
    }

    private static final String TAG = "UiUploadListener";
    private static final int MSG_PROGRESS = 2;
    private final Handler handler = new ProgressHandler(Looper.getMainLooper(), this);

    public abstract void onProgress(long currentBytes, long contentLength, boolean done);

    /**
     * Holds the listener only through a WeakReference, so a queued message does not keep it alive;
     * once the listener has been collected, later updates are dropped silently.
     */
    static class ProgressHandler extends Handler {
        private final WeakReference<UploadProgressListener> listenerRef;

        private ProgressHandler(Looper looper, UploadProgressListener listener) {
            super(looper);
            listenerRef = new WeakReference<UploadProgressListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS: {
                    UploadProgressListener listener = listenerRef.get();
                    if (listener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        // done is passed as false for every update delivered here; for example,
                        // onProgress(512, 2048) reaches the subclass as onProgress(512, 2048,
                        // false).
                        listener.onProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(), false);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onProgress(long currentBytes, long contentLength) {
        // Message.obtain takes a message from Android's pool; what is set to MSG_PROGRESS so
        // handleMessage selects the progress branch and casts obj back to ProgressModel.
        Message message = Message.obtain();
        message.obj = new ProgressModel(currentBytes, contentLength);
        message.what = MSG_PROGRESS;
        handler.sendMessage(message);
    }

}
