/*
 * Shows long-duration toasts through the application context, so callers need no Activity.
 */
package com.gallavo.common.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.gallavo.common.base.BaseApplication;

/**
 * Toast 统一管理类
 *
 */
public class ToastUtils {

    /**
     * Toast 提示
     *
     * @param msg 需要提示的内容
     */
    public static void showToast(final String msg) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Toast 提示
     *
     * @param resId 需要提示的内容
     */
    public static void showToast(final int resId) {
        // Zero is never a valid resource id, so it is treated as no message.
        if (resId != 0)
            Toast.makeText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resId), Toast.LENGTH_LONG).show();
    }
}
