/*
 * Wraps android.util.Log and adds a fixed prefix to every tag. The verbose and debug overloads
 * have empty bodies, so their messages are dropped, while info, warn and error write at the
 * matching level.
 */
package com.gallavo.common.util;

import android.util.Log;

/**
 * 日志工具类
 */
@SuppressWarnings("unused")
public class LogUtils {
    private static final String TAG_PREFIX = "CarLog_";

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
        Log.i(TAG_PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG_PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG_PREFIX + tag, msg);
    }

    /**
     * Writes the full stack trace text at error level; a null throwable writes nothing.
     */
    public static void errorWithStack(String tag, Throwable e) {
        if (e != null) {
            Log.e(TAG_PREFIX + tag, Log.getStackTraceString(e));
        }
    }

    public static void verbose(String msg) {
    }

    public static void debug(String msg) {
    }

    public static void info(String msg) {
        // The single-argument overloads use the bare prefix as the tag.
        Log.i(TAG_PREFIX, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG_PREFIX, msg);
    }

    public static void error(String msg) {
        Log.e(TAG_PREFIX, msg);
    }
}
