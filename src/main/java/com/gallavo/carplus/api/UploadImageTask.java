/*
 * Uploads one image picked by content Uri and reports progress, success or failure to a
 * rich-editor UploadEngine callback. start resolves the Uri to a file through MediaStore and wraps
 * it as a multipart part. It then posts the part with an ImageUploadApi that NetworkModule builds
 * for this task's progress listener, composed with HttpSchedulers.ioToMainTransformer. The
 * subscription is registered in ApiManager under the image Uri, and both result callbacks remove
 * it again.
 */
package com.gallavo.carplus.api;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.gallavo.carplus.injection.NetworkModule;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UploadResult;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.manager.ApiManager;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.FileUtils;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ProgressUtils;
import com.gallavo.common.util.StringUtils;

import io.github.yedaxia.richeditor.UploadEngine;

import rx.Subscription;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImageTask {

    private static final String TAG = "UploadImageTask";
    private Uri imageUri;
    private UploadProgressListener progressListener;
    private UploadEngine.UploadCallback callback;
    public UploadImageTask(Uri imageUri, UploadEngine.UploadCallback callback) {
        this.imageUri = imageUri;
        this.callback = callback;
        // Each update is forwarded as the integer parsed from ProgressUtils.formatProgress's
        // string, so that string must be a plain integer or parseInt throws NumberFormatException.
        // Keeping the listener in a field holds it strongly for the task's lifetime, since
        // UploadProgressListener's handler refers to it only weakly.
        this.progressListener = new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                if (callback!=null){
                    callback.onUploadProgress(imageUri,Integer.parseInt(ProgressUtils.formatProgress(currentBytes, contentLength)));
                    LogUtils.info(TAG,"onUploadProgress: " + ProgressUtils.formatProgress(currentBytes,
                            contentLength));
                }
            }
        };
    }

    public void start() {
        //准备请求参数
        MultipartBody.Part imagePart = createImagePart(imageUri);
        // createImagePart returns null when the Uri is null, when the MediaStore query yields no
        // row, or when the file does not exist; in those cases no request is made and the callback
        // is not invoked.
        if (imagePart != null) {
            ImageUploadApi imageUploadApi = NetworkModule.provideImageUploadApi(progressListener);
            Subscription subscription = imageUploadApi.uploadCommonFile(imagePart)
                    .compose(HttpSchedulers.ioToMainTransformer())
                    .subscribe(new ApiObserver<UploadResult>(null) {
                        @Override
                        protected void onSuccess(UploadResult result) {
                            LogUtils.info(TAG, "上传图片成功");
                            ApiManager.getInstance().removeRequest(imageUri);
                            if (callback != null && result != null) {
                                // Width and height are read from the local Uri, not from the
                                // server reply, and are passed after the uploaded URL.
                                int [] size = StringUtils.getImageSize(BaseApplication.getInstance(),imageUri);
                                callback.onUploadSuccess(imageUri,result.getUrl(),size[0],size[1]);
                            }
                        }

                        @Override
                        protected void onError(ApiException error) {
                            ApiManager.getInstance().removeRequest(imageUri);
                            LogUtils.info(TAG, "上传图片失败");
                            if (callback != null) {
                                callback.onUploadFailure(imageUri,"upload fail");
                            }
                        }
                    });
            // Registered under the image Uri; both callbacks remove this entry, so it is present
            // only while the upload is pending.
            ApiManager.getInstance().addRequest(imageUri, subscription);
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column for the Uri and normalizes it with
     * FileUtils. It builds a form part named fileUpload from that file, with the file's own name.
     * The cursor is closed on both branches where it is non-null.
     */
    private MultipartBody.Part createImagePart(Uri imageUri) {
        MultipartBody.Part imagePart = null;
        if (imageUri != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = BaseApplication.getInstance().getContentResolver().query(
                    imageUri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                File file = new File(FileUtils.normalizeFilePath(picturePath));

                if (file.exists()) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    imagePart = MultipartBody.Part.createFormData("fileUpload",
                            file.getName(), requestBody);
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return imagePart;
    }
}
