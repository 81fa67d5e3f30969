/*
 * Converts a stored media path into a plain file-system path, and treats null as an empty string.
 */
package com.gallavo.common.util;

import android.net.Uri;

/**
 * 文件路径工具类
 */
public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * Turns a path read from the MediaStore DATA column into a plain file-system path: a
     * "file://" prefix is dropped and %-escapes are decoded.
     */
    public static String normalizeFilePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith(FILE_SCHEME)) {
            return Uri.decode(path.substring(FILE_SCHEME.length()));
        }
        return path;
    }
}
