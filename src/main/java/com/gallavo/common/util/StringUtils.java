package com.gallavo.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class StringUtils {

    public static boolean isBlank(String value) {
        // A string of only whitespace counts as blank.
        return null == value || value.trim().isEmpty();
    }

    public static boolean isUrl(String value) {
        return null != value && (value.startsWith("http://") || value.startsWith("https://"));
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Surrounding spaces are tolerated: " 42 " gives 42. Null, or text such as "4x", gives
            // defaultValue.
            return null != value ? Integer.parseInt(value.trim()) : defaultValue;

        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 返回 图片的 宽高
     *
     * @param context 上下文
     * @param uri     图片的Uri
     * @return int[width, height]
     */
    public static int[] getImageSize(Context context, Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read and no bitmap memory is allocated. Only outWidth and
        // outHeight are filled in, and both are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;

        String realPath = getRealPathFromUri(context, uri);
        BitmapFactory.decodeFile(realPath, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    public static boolean isLocalUri(Uri uri) {
        String scheme = uri.getScheme();
        return null == scheme || scheme.startsWith("file") || scheme.startsWith("content");
    }

    /**
     * For file:, no scheme and any other scheme, the Uri path is used directly. For content:, the
     * MediaStore DATA column of the first row is read, or null is returned when there is no row.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        String data = null;
        if (null == scheme || scheme.startsWith("file")) {
            data = uri.getPath();

        } else if (scheme.startsWith("content")) {
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    data = cursor.getString(columnIndex);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } else {
            data = uri.getPath();
        }

        return data;
    }
}
