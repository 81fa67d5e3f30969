/*
 * Checks whether a social platform's client app is on the device by asking the package manager for
 * that platform's package. It also converts the user map from the social SDK into a bean by
 * writing it out as JSON and reading it back.
 */
package com.gallavo.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * Social platform helpers: whether a platform's client app is installed, and turning the user
 * map the social SDK hands back into a bean.
 */
public class ShareUtils {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_SINA = "com.sina.weibo";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, PACKAGE_WEIXIN);
    }

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, PACKAGE_SINA);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    /**
     * Maps the SDK's user info (uid, name, gender, iconurl ...) onto the fields of the same names
     * in clazz; keys without a field are dropped.
     */
    public static <T> T convertMap(Map<String, String> data, Class<T> clazz) {
        // The map is written out as JSON and parsed back as clazz, so JsonUtils' rules for
        // matching and converting fields decide what lands in the bean.
        return JsonUtils.fromJson(JsonUtils.toJson(data), clazz);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, because only the success of the lookup matters; a
            // package that isn't installed throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
