/*
 * Formats a transfer's progress as a whole-number percent string.
 */
package com.gallavo.common.util;

/**
 * Progress text for uploads and downloads.
 */
public class ProgressUtils {

    /**
     * The whole percent of current in total, as plain digits ("0" to "100"), so callers can
     * Integer.parseInt it. An unknown total (0 or less) gives "0".
     */
    public static String formatProgress(long current, long total) {
        if (total <= 0) {
            return "0";
        }
        // Integer division truncates: 512 of 2048 gives 51200 / 2048 = "25", and 999 of 1000 gives
        // "99".
        return String.valueOf(current * 100 / total);
    }
}
