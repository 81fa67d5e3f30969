/*
 * Keeps the current user in the USER_INFO table as a single row: saving clears the table first,
 * and reading takes the first row loaded, or null.
 */
package com.gallavo.common.dao;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.util.CollectionUtils;

import java.util.List;

public class UserInfoHelper {

    /**
     * 删除所有用户信息并 保存当前用户信息
     *
     * @param userInfo 待保存的用户信息
     */
    public static void updateUserInfo(UserInfo userInfo) {
        // Deleting first means a later obtainUserInfo finds only this user; the delete and the
        // insert run as two separate calls.
        deleteUserInfo();
        BaseApplication.getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 删除所有用户信息
     */
    public static void deleteUserInfo() {
        BaseApplication.getDaoSession().getUserInfoDao().deleteAll();
    }

    /**
     * 查询所有用户信息
     *
     * @return {@code List<UserInfo>}
     */
    public static List<UserInfo> queryAllUserInfo() {
        return BaseApplication.getDaoSession().getUserInfoDao().loadAll();
    }

    /**
     * 获取当前用户信息
     *
     * @return <tt>null</tt> 或者 UserInfo
     */
    public static UserInfo obtainUserInfo() {
        List<UserInfo> userInfoList = queryAllUserInfo();
        return CollectionUtils.isAnyEmpty(userInfoList) ? null : userInfoList.get(0);
    }
}
