package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.contract.FormContract;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.bean.UserInfoTO;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.carplus.useraction.UserSession;

import javax.inject.Inject;

/**
 * Presenter for the change-password form. isValidPasswordChange and isValidNewPassword check the
 * two entries, and resetPassword and changePassword send requests. The first argument to
 * showSubmitState is 1 for resetPassword and 2 for changePassword.
 */
public class ChangePasswordPresenter implements FormContract.Presenter {
    private static final int PASSWORD_MIN_LENGTH = 8;

    @Inject
    UserApi userService;

    private FormContract.View view;

    @Override
    public void stop() {

    }

    @Inject
    public ChangePasswordPresenter(FormContract.View mainView) {
        this.view = mainView;
        AppComponentHolder.getComponent().inject(this);
    }


    @Override
    public void start() {

    }

    /**
     * The mobile number comes from the session user, or null when there is none. password is the
     * value sent.
     */
    @Override
    public void changePassword(String oldPassword, String password, String confirm) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        userService.resetPasswordByMobile(password, userInfo != null ? userInfo.getMobile() : null)

                .compose(HttpSchedulers.transformer())
                .subscribe(new ApiObserver<UserInfoTO>(view) {
                    @Override
                    protected void onSuccess(UserInfoTO userInfoTO) {
                        // Success is shown only when view is set and the body is non-null. A null
                        // body produces no callback.
                        if (view != null) {
                            if (userInfoTO != null) {
                                view.showSubmitState(2,true);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Logging, the toast and showSubmitState(2, false) all sit inside the view
                        // check, so with no view nothing is reported.
                        if (view != null) {
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                            ToastUtils.showToast(ex.getShowMessage());
                            view.showSubmitState(2,false);
                        }
                    }
                });
    }

    /**
     * Same rules as isValidNewPassword, applied to password and confirm: all three arguments must
     * be non-empty, and both values must be at least PASSWORD_MIN_LENGTH long and equal.
     * "password1" against "password2" passes length (9) but fails equality.
     */
    @Override
    public boolean isValidPasswordChange(String oldPassword, String password, String confirm) {
        boolean flag = false;
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_can_not_be_empty));
        } else {
            if (password.length() >= PASSWORD_MIN_LENGTH && confirm.length() >= PASSWORD_MIN_LENGTH) {
                if (!password.equals(confirm)) {
                    ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.password_no_same));
                } else {
                    flag = true;
                }
            } else {
                ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_min_length));
            }
        }
        return flag;
    }

    @Override
    public void resetPassword(String password, String confirm, String mobile) {
        // A blank mobile falls back to the session user's number. With no session user, the blank
        // value is sent as given.
        if (TextUtils.isEmpty(mobile)) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                mobile = userInfo.getMobile();
            }
        }
        userService.resetPasswordWithMobile(password, mobile)

                .compose(HttpSchedulers.transformer())
                .subscribe(new ApiObserver<UserInfoTO>(view) {
                    @Override
                    protected void onSuccess(UserInfoTO userInfoTO) {
                        if (view != null) {
                            if (userInfoTO != null) {
                                view.showSubmitState(1,true);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (view != null) {
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                            ToastUtils.showToast(ex.getShowMessage());
                            view.showSubmitState(1,false);
                        }
                    }
                });
    }

    /**
     * Returns true only when both entries are non-empty, each has at least PASSWORD_MIN_LENGTH
     * characters, and they are equal (case-sensitive). Checks run empty, then length, then
     * equality, and only the first failure gets a toast. A short, mismatched pair gets the length
     * tip.
     */
    @Override
    public boolean isValidNewPassword(String password, String confirm) {
        boolean flag = false;
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_can_not_be_empty));
        } else {
            if (password.length() >= PASSWORD_MIN_LENGTH && confirm.length() >= PASSWORD_MIN_LENGTH) {
                if (!password.equals(confirm)) {
                    ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.password_no_same));
                } else {
                    flag = true;
                }
            } else {
                ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_min_length));
            }
        }
        return flag;
    }
}
