/*
 * Checks whether a string is an eleven-digit mobile number; null or any other text gives false.
 */
package com.gallavo.common.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtils {

    /**
     * 11 digits: 1, then 3-9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isPhoneNumber(String number) {
        // Only mobile numbers count here, so numbers of any other format are rejected.
        return isMobileNumber(number);
    }
}
