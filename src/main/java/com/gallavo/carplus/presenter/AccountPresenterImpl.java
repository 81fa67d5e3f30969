/*
 * Validates account input and sends account requests through the injected UserApi. The two
 * validators check nickname and password input locally and show a toast for the first rule that
 * fails; none of the request methods call them. register, bindMobile and loadUser each compose
 * their call with the shared HTTP schedulers and handle the answer in an ApiObserver built with
 * the view. Results go back through showUserInfo, onBindFinished or showMobile. A successful bind
 * also replaces the user held in UserSession.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.contract.UserInfoContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;

import javax.inject.Inject;

public class AccountPresenterImpl implements UserInfoContract.Presenter {

    /** 验证码长度 */
    private static final int CODE_LENGTH = 6;
    /** 密码最小长度 */
    private static final int PASSWORD_MIN_LENGTH = 8;
    /** 昵称最小长度 */
    private static final int NICK_NAME_MIN_LENGTH = 2;
    /** 昵称最大长度 */
    private static final int NICK_NAME_MAX_LENGTH = 12;

    /**
     * Set by injection, not by the constructor; every request method dereferences it, so it must
     * be filled before register, bindMobile or loadUser run.
     */
    @Inject
    UserApi api;
    private UserInfoContract.View view;

    @Inject
    public AccountPresenterImpl(UserInfoContract.View view) {
        this.view = view;
        // Asks the app-wide component to inject this presenter from inside the constructor, after
        // the view has been stored.
        AppComponentHolder.getComponent().inject(this);
    }


    /**
     * No lifecycle work: nothing loads on start, and no subscriptions are kept, so stop has
     * nothing to dispose.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * 校验密码
     *
     * @param password 密码
     * @param confirm 确认密码
     * @return true 成功， 否则失败
     */
    @Override
    public boolean isValidPassword(String password, String confirm) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_can_not_be_empty));
            return false;
        }

        // Both strings are checked against the minimum before equality, so a 5-character password
        // with a 9-character confirm gets the length tip, not the mismatch tip.
        if (password.length() < PASSWORD_MIN_LENGTH || confirm.length() < PASSWORD_MIN_LENGTH) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_min_length));
            return false;
        }

        // Reached only when both strings have at least 8 characters; String.equals makes the
        // comparison case-sensitive.
        if (!password.equals(confirm)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.password_no_same));
            return false;
        }

        return true;
    }

    /**
     * 验证信息
     *
     * @param nickName 昵称
     * @param password 密码
     * @param confirm 确认密码
     * @return true 成功，否则失败
     */
    @Override
    public boolean isValidRegistration(String nickName, String password, String confirm) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_nick_name_empty));
            return false;
        }
        // Length counts UTF-16 chars, and 2 to 12 inclusive pass: a 1-character or 13-character
        // nickname gets the same tip.
        if (nickName.length() < NICK_NAME_MIN_LENGTH || nickName.length() > NICK_NAME_MAX_LENGTH) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_nick_name_illegal));
            return false;
        }

        // Password rules run only after the nickname passes, so each call shows at most one toast.
        if (!isValidPassword(password, confirm)) {
            return false;
        }

        return true;
    }

    /**
     * 注册用户
     *
     * @param mobile 手机号码
     * @param nickName 用户昵称
     * @param password 密码
     * @param avatarUrl 头像地址
     */
    @Override
    public void register(String mobile, String nickName, String password, String avatarUrl) {
        // Returns silently, with no toast and no view call, when mobile or password is empty.
        // nickName and avatarUrl are not checked here.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            return;
        }
        // The view given to ApiObserver is its constructor argument; the result arrives in the
        // onSuccess or onFailure override below.
        api.register(mobile, nickName, password, avatarUrl).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(view) {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                // A null body on success leaves the view untouched, whereas failure calls
                // showUserInfo with null.
                if (view != null && userInfo != null) {
                    view.showUserInfo(userInfo);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                if (view != null) {
                    // Code and message are joined with no separator, so a code of 500 and the
                    // message X are logged as 500X.
                    LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                    ToastUtils.showToast(apiException.getShowMessage());
                    view.showUserInfo(null);
                }
            }
        });
    }

    @Override
    public void bindMobile(String mobile, String password) {
        // As in register, an empty mobile or password returns before any request, so
        // onBindFinished is not called on that path.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            return;
        }
        api.bindMobile(mobile, password).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(view) {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                // On success, onBindFinished is reached only when user info came back; that user,
                // now with the mobile, becomes the session. A failure also ends in onBindFinished,
                // after the toast.
                if (view != null && userInfo != null) {
                    UserSession.getInstance().setUserInfo(userInfo);
                    view.onBindFinished();
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                if (view != null) {
                    LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                    ToastUtils.showToast(apiException.getShowMessage());
                    view.onBindFinished();
                }
            }
        });
    }

    /**
     * 加载用户信息
     *
     * @param token token
     */
    @Override
    public void loadUser(String token) {
        // The token is passed through as given, so a null or empty token still sends the request.
        api.getUserInfo(token).compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<UserInfo>(view) {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                if (view != null && userInfo != null) {
                    // Only the mobile number reaches the view; the rest of the returned UserInfo
                    // is dropped and the session is left unchanged.
                    view.showMobile(userInfo.getMobile());
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                // Failure here shows no toast: it only logs and calls showMobile with null.
                view.showMobile(null);
            }
        });
    }
}
