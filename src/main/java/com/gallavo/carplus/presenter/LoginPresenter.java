/*
 * Drives the login screen. It validates a phone-number account and password locally, sends phone
 * or social-platform logins through the user API, and stores the returned user in the shared
 * UserSession so later code can read the token. start reports an immediate successful login when
 * the session already holds a token. Results reach the LoginContract view through showLoginResult,
 * and failures also show a toast with the server message.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.carplus.contract.LoginContract;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.PhoneUtils;
import com.gallavo.common.util.ToastUtils;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.Presenter {

	private LoginContract.View view;

	@Inject
	UserApi userRepository;

	@Inject
	public LoginPresenter(LoginContract.View view) {
		this.view = view;
		AppComponentHolder
				.getComponent()
				.inject(this);
	}

	@Override
	public void start() {
		// A user with a cached token counts as logged in right away
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		// A cached user with an empty token does not count, so the login screen stays up.
		boolean hasCache = userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
		if (hasCache && view != null) {
			view.showLoginResult(true, null);
		}
	}

	@Override
	public void stop() {
	}

	@Override
	public String getCachedToken() {
		// Returns null. start reads the token from UserSession directly instead of through this
		// method.
		return null;
	}

	/**
	 * The checks run in order and stop at the first failure, each with its own toast: empty
	 * account, account not matching PhoneUtils.isMobileNumber, then empty password. For example,
	 * an empty account with an empty password shows only the empty-account toast.
	 */
	@Override
	public boolean checkLogin(String userName, String password) {
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_account_empty));
			return false;
		}
		if (!PhoneUtils.isMobileNumber(userName)) {
			ToastUtils.showToast(BaseApplication
					.getInstance()
					.getResources()
					.getString(R.string.tip_account_regex_not_right));
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(BaseApplication
					.getInstance()
					.getResources()
					.getString(R.string.tip_password_can_not_be_empty));
			return false;
		}
		return true;
	}

	@Override
	public boolean login(String phone, String password) {
		userRepository
				.login(phone, password)
				.compose(HttpSchedulers.applySchedulers())
				.subscribe(new ApiObserver<UserInfo>(view) {
					@Override
					protected void onSuccess(UserInfo userInfo) {
						// When the view is gone the response is dropped entirely, so the user is
						// not saved either.
						if (view != null) {
							saveUserInfo(userInfo);
							view.showLoginResult(true, null);
						}
					}

					@Override
					protected void onError(ApiException e) {
						if (view != null) {
							view.showLoginResult(false, e.getShowMessage());
							LogUtils.error(e.getCode() + e.getShowMessage());
							ToastUtils.showToast(e.getShowMessage());
						}

					}
				});
		// The request runs asynchronously, so this false says nothing about the outcome. Callers
		// learn the result through showLoginResult.
		return false;
	}

	/**
	 * An empty platform type or account name returns false before any request is sent. The avatar
	 * URL may be empty.
	 */
	@Override
	public boolean socialLogin(String identifyId,String identifyType, String avatarUrl, String accountName) {
		// identifyId is not checked here and may reach the API empty.
		if (TextUtils.isEmpty(identifyType) || TextUtils.isEmpty(accountName)) {
			return false;
		}
			userRepository
				.socialLogin(identifyId,identifyType, avatarUrl,accountName)
				.compose(HttpSchedulers.applySchedulers())
				.subscribe(new ApiObserver<UserInfo>(view) {
					@Override
					protected void onSuccess(UserInfo userInfo) {
						if (view != null) {
							// The platform type is written into the extend field before the user is
							// stored.
							userInfo.setExtend(identifyType);
							saveUserInfo(userInfo);
							view.showLoginResult(true, null);
						}
					}

					@Override
					protected void onError(ApiException e) {
						if (view != null) {
							view.showLoginResult(false, e.getShowMessage());
							LogUtils.error(e.getCode() + e.getShowMessage());
							ToastUtils.showToast(e.getShowMessage());
						}

					}
				});
		// As with login, the real result arrives later through showLoginResult.
		return false;
	}

	/**
	 * A null response is skipped so the session entry is not overwritten with null.
	 */
	private void saveUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			UserSession.getInstance().setUserInfo(userInfo);
		}
	}
}
