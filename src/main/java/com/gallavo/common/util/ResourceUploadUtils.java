/*
 * Turns local files into multipart form parts for upload and builds android.resource Uris for app
 * resources. Each accepted file becomes one part named "file", carrying the file's own name and
 * sent as image/png.
 */
package com.gallavo.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 本地图片文件上传帮助类
 *
 */
public class ResourceUploadUtils {

    /**
     * 获取资源的 Uri
     *
     * @param context   上下文
     * @param imgResRid 资源id 比如:R.drawable.aaa
     * @return Uri
     */
    public static Uri getResourceUri(Context context, int imgResRid) {
        Resources res = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(imgResRid) + '/' + res.getResourceTypeName(imgResRid) + '/' + res.getResourceEntryName(imgResRid));
    }

    /**
     * @param files 源文件
     * @return 提供用于 multipart/form-data 的Part
     */
    public static List<MultipartBody.Part> toMultipartParts(List<File> files) {
        // An empty input list gives an empty, unmodifiable list rather than null.
        if (CollectionUtils.isAnyEmpty(files)) {
            return Collections.emptyList();
        }

        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            if (!isValidFile(file)) {
                continue;
            }
            // The media type is fixed at image/png, whatever the file's real format.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
        }
        return parts;
    }

    private static boolean isValidFile(File file) {
        // Every file is currently accepted
        return true;
    }
}
