// Replacement for the rich editor's UploadEngine (io.github.yedaxia.richeditor, a private fork not
// served by any registry; its private names can't be recovered, so the called members have plain
// names): the app's way of uploading an image the editor holds.
package io.github.yedaxia.richeditor;

import android.net.Uri;

public interface UploadEngine {

    /**
     * Starts uploading {@code imageUri}; the outcome is reported to {@code callback}, keyed by
     * that Uri.
     */
    void uploadImage(Uri imageUri, UploadCallback callback);

    /**
     * Stops the upload of {@code imageUri} if it is still running.
     */
    void cancelUpload(Uri imageUri);

    /**
     * Progress may be reported from a worker thread; the editor's views move it to the main
     * thread themselves.
     */
    interface UploadCallback {

        /**
         * @param progress percent done, 0 to 100
         */
        void onUploadProgress(Uri imageUri, int progress);

        /**
         * @param imageUrl the URL the uploaded image is served at
         */
        void onUploadSuccess(Uri imageUri, String imageUrl, int imageWidth, int imageHeight);

        void onUploadFailure(Uri imageUri, String errorMsg);
    }
}
