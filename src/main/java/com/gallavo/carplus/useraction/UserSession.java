/*
 * Keeps the current UserInfo in memory, alongside the copy stored through UserInfoHelper and the
 * login state of UserActionRouter. Setting info stores it and selects logged-in only when it has a
 * non-empty token. Clearing deletes the stored copy and selects logged-out.
 */
package com.gallavo.carplus.useraction;

import android.text.TextUtils;

import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.dao.UserInfoHelper;

/**
 * Maintains current user session
 */
public class UserSession {
    private UserInfo userInfo;

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        UserInfoHelper.updateUserInfo(userInfo);

        if (userInfo == null ||
                TextUtils.isEmpty(userInfo.getToken())) {

            UserActionRouter.getInstance().setLoggedOut();
        } else {

            UserActionRouter.getInstance().setLoggedIn();
        }
    }

    public UserInfo getUserInfo() {
        // Lazily reloads from storage when nothing is cached, but this path does not update
        // UserActionRouter.
        if (userInfo == null) {
            userInfo = UserInfoHelper.obtainUserInfo();
        }

        return userInfo;
    }

    public void clearUserInfo() {
        UserInfoHelper.deleteUserInfo();
        UserActionRouter.getInstance().setLoggedOut();
        if (userInfo != null) {
            userInfo = null;
        }
    }

    private UserSession() {
    }

    private static class SingletonHolder {
        public static UserSession INSTANCE = new UserSession();
    }
}
