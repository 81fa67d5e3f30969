/*
 * Handles every user action for a signed-out user the same way. Each method logs its name and
 * calls requireLogin, which starts LoginActivity from the caller's activity when the caller is
 * attached. When the caller is null or detached, it shows a toast asking the user to log in.
 */
package com.gallavo.carplus.useraction;

import android.content.Intent;

import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;

/**
 * Action implementation when user is not logged in
 */
public class LoggedOutAction implements UserAction {
    private static final String TAG = "UserLogoutAction";

    @Override
    public void openCollection(BaseFragment current) {
        LogUtils.debug(TAG, "collection");
        requireLogin(current);
    }

    @Override
    public void openReply(BaseFragment current) {
        LogUtils.debug(TAG, "reply");
        requireLogin(current);
    }

    @Override
    public void openVote(BaseFragment current) {
        LogUtils.debug(TAG, "vote");
        requireLogin(current);
    }

    @Override
    public void openOpinion(BaseFragment current) {
        LogUtils.debug(TAG, "opinion");
        requireLogin(current);
    }

    @Override
    public void openLove(BaseFragment current) {
        LogUtils.debug(TAG, "love");
        requireLogin(current);
    }

    @Override
    public void openComment(BaseFragment current) {
        LogUtils.debug(TAG, "comment");
        requireLogin(current);
    }

    @Override
    public void openUserInfo(BaseFragment current) {
        LogUtils.debug(TAG, "userInfo");
        requireLogin(current);
    }

    /**
     * The calling activity is not finished here, so it stays on the back stack beneath
     * LoginActivity.
     */
    private void requireLogin(BaseFragment current) {
        // isAdded is checked first because getActivity() returns null for a detached fragment,
        // which would break both the Intent and the startActivity call.
        if (current != null && current.isAdded()) {
            Intent intent = new Intent(current.getActivity(), LoginActivity.class);
            current.getActivity().startActivity(intent);
        } else {
            // This toast is the only feedback when there is no attached fragment to launch from.
            ToastUtils.showToast("未登录状态，请您登录！");
        }
    }

    @Override
    public void openPublish(BaseFragment current) {
        LogUtils.debug(TAG, "publish");
        requireLogin(current);
    }

    @Override
    public void openMessage(BaseFragment current) {
        LogUtils.debug(TAG, "message");
        requireLogin(current);
    }
}
