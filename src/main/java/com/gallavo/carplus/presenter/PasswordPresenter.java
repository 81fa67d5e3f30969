package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.contract.FollowContract;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;

import javax.inject.Inject;

/**
 * Presenter for the reset-password screen, wired to the follow contract. isValidPassword checks
 * the new password and submitPassword submits it.
 */
public class PasswordPresenter implements FollowContract.Presenter {

    private static final int SIX = 6;
    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final int TWO = 2;
    private static final int TWELVE = 12;

    @Inject
    UserApi userService;

    private FollowContract.View view;

    @Override
    public void stop() {

    }

    @Inject
    public PasswordPresenter(FollowContract.View mainView) {
        this.view = mainView;
        // userService is injected here, before the constructor returns.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
    }


    /**
     * Returns true only for a non-empty password of at least PASSWORD_MIN_LENGTH characters;
     * otherwise it shows one toast and returns false. Null or empty gets the empty tip, and a
     * 7-character password gets the minimum-length tip.
     */
    @Override
    public boolean isValidPassword(String resetPassword) {
        boolean flag = false;
        if (TextUtils.isEmpty(resetPassword)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_can_not_be_empty));
        } else {
            if (resetPassword.length() >= PASSWORD_MIN_LENGTH && resetPassword.length() >= PASSWORD_MIN_LENGTH) {
                flag = true;
            } else {
                ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_password_min_length));
            }
        }
        return flag;
    }

    @Override
    public boolean isValidPhone(String phone) {
        return false;
    }

    @Override
    public void submitPassword(String resetPassword) {
        // A null or empty password sends no request and gives the view no callback.
        if(!TextUtils.isEmpty(resetPassword)){
            userService.resetPassword(resetPassword)
                    .compose(HttpSchedulers.transformer())
                    .subscribe(new ApiObserver<UserInfo>(view) {
                        @Override
                        protected void onSuccess(UserInfo userInfo) {
                            // The view only hears about success with a non-null UserInfo. Failures
                            // reach the user by toast only, never through showPasswordAccepted.
                            if (view != null && userInfo != null) {
                                view.showPasswordAccepted(true);
                            }
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                            ToastUtils.showToast(ex.getShowMessage());
                        }
                    });
        }
    }

    @Override
    public void submitPhone(String phone) {

    }
}
