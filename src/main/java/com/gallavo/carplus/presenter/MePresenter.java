/*
 * Backs the profile screen. It builds the fixed menu list and uses the token in UserSession to
 * refresh the user record, change the avatar or nickname, bind or unbind a social account, and
 * fetch the unread message count. Every network method returns silently when no token is cached,
 * and subscribes without handing a view to ApiObserver. Refresh, avatar and nickname changes that
 * succeed write a UserInfo back into UserSession, keeping the session as the local copy of the
 * profile.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.carplus.contract.ProfileContract;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.MeInfoItem;
import com.gallavo.common.bean.MessageCountTO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MePresenter implements ProfileContract.Presenter {

    private ProfileContract.View view;

    @Inject
    UserApi userRepository;

    @Inject
    public MePresenter(ProfileContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        // Each call to start sends a fresh user-info request. Nothing prevents a second request
        // while one is still running.
        refreshUserInfo();
    }

    @Override
    public void stop() {
    }

    private void refreshUserInfo() {
        // userInfo is final because the observer reads its token later, in onSuccess.
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }
        userRepository.getUserInfo(UserSession.getInstance().getUserInfo().getToken()).compose(HttpSchedulers.applySchedulers()).subscribe(new
                ApiObserver<UserInfo>(null) {
            @Override
            protected void onSuccess(UserInfo data) {
                if (view != null && data != null) {
                    // Keep the cached token when the response carries none
                    if (TextUtils.isEmpty(data.getToken())) {
                        data.setToken(userInfo.getToken());
                    }
                    // The fresh record is stored in place of the cached one before the view shows
                    // it.
                    saveUserInfo(data);
                    view.showUserInfo(data);
                }
            }

            @Override
            protected void onError(ApiException e) {
                LogUtils.error(e.getCode() + e.getShowMessage());
            }
        });
    }

    /**
     * No null check is needed here because every caller passes a non-null object: either a
     * response checked for null, or a cached user already checked.
     */
    private void saveUserInfo(UserInfo userInfo) {
        UserSession.getInstance().setUserInfo(userInfo);
    }

    /**
     * Builds nine menu entries in a fixed display order. The first argument is 2 for seven entries
     * and 1 for the car and user-info entries. A new list is built from string resources on each
     * call.
     */
    @Override
    public List<MeInfoItem> loadMeItems() {
        List<MeInfoItem> contentList = new ArrayList<>();
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_collect_message)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_collect_title)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_comment_title)));
        contentList.add(new MeInfoItem(1, BaseApplication.getInstance().getString(R.string
                .me_car_title)));
        contentList.add(new MeInfoItem(1, BaseApplication.getInstance().getString(R.string
                .me_userInfo_title)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_suggest_title)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_community_title)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_rule_title)));
        contentList.add(new MeInfoItem(2, BaseApplication.getInstance().getString(R.string
                .me_aboutUs_title)));

        return contentList;
    }

    /**
     * An empty avatar URL, or a session without a token or account name, sends nothing.
     */
    @Override
    public void updateAvatar(final String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The account name is required because updateUserInfo sends it together with the new
        // avatar.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())||TextUtils.isEmpty(userInfo.getAccountName())) {
             return;
        }

        // updateUserInfo takes account name, avatar URL and token in that order. updateNickname
        // uses the same call with the changed value in the first slot.
        userRepository.updateUserInfo(userInfo.getAccountName(), avatarUrl, userInfo.getToken()).compose(HttpSchedulers.applySchedulers()).subscribe
                (new ApiObserver<UserInfo>(null) {
            @Override
            protected void onSuccess(UserInfo data) {
                if (view != null && data != null) {
                    // The reply is only checked for null. The local copy gets the requested URL,
                    // not a value read from the response.
                    userInfo.setAvatarUrl(avatarUrl);
                    saveUserInfo(userInfo);
                }
            }

            @Override
            protected void onError(ApiException e) {
                LogUtils.error(e.getCode() + e.getShowMessage());
            }
        });

    }

    /**
     * Both the platform type and id must be non-empty and a token must be cached. On success the
     * view gets true together with the type.
     */
    @Override
    public void bindSocialAccount(final String identifyType, String identifyId) {
        if (TextUtils.isEmpty(identifyType) || TextUtils.isEmpty(identifyId)) {
            return;
        }
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }

        // bindSocialAccount sends type, id and token in that order. The session is not changed on
        // success.
        userRepository.bindSocialAccount(identifyType,identifyId, userInfo.getToken()).compose(HttpSchedulers.applySchedulers()).subscribe(new
                ApiObserver<UserInfo>(null) {
            @Override
            protected void onSuccess(UserInfo data) {
                if (view != null && data != null) {
                    view.showBindResult(true, identifyType);
                }

            }

            @Override
            protected void onError(ApiException e) {
                // On failure the view gets false with the same type, and the server message is
                // also shown as a toast.
                view.showBindResult(false, identifyType);
                ToastUtils.showToast(e.getShowMessage());
                LogUtils.error(e.getCode() + e.getShowMessage());
            }
        });
    }

    @Override
    public void updateNickname(final String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The cached avatar URL is required because updateUserInfo sends it alongside the new
        // name. A user with no cached avatar therefore cannot change the name here.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())|| TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            return;
        }

        userRepository.updateUserInfo(accountName, userInfo.getAvatarUrl(), userInfo.getToken()).compose(HttpSchedulers.applySchedulers()).subscribe
                (new ApiObserver<UserInfo>(null) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        if (view != null && data != null) {
                            // Only the name is updated in the local copy, which is then written
                            // back to the session.
                            userInfo.setAccountName(accountName);
                            saveUserInfo(userInfo);
                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        LogUtils.error(e.getCode() +e.getShowMessage());
                    }
                });
    }

    /**
     * An empty platform type or a missing token sends nothing.
     */
    @Override
    public void unbindSocialAccount(final String identifyType) {
        if (TextUtils.isEmpty(identifyType)) {
            return;
        }
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }
        // unbindSocialAccount sends the type and token. The session is left unchanged.
        userRepository.unbindSocialAccount(identifyType, userInfo.getToken()).compose(HttpSchedulers.applySchedulers()).subscribe(new
                ApiObserver<UserInfo>(null) {
            @Override
            protected void onSuccess(UserInfo data) {
                if (view != null && data != null) {
                    view.showUnbindResult(true, identifyType);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Failures report false with the type and are logged, but no toast is shown,
                // unlike bindSocialAccount.
                view.showUnbindResult(false, identifyType);
                LogUtils.error(e.getCode() + e.getShowMessage());
            }
        });
    }

    /**
     * Passes the message count to showUnreadCount. On error the view gets 0 instead.
     */
    @Override
    public void refresh() {
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // Without a token nothing is sent, and the view keeps whatever count it showed before.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }
        userRepository.getUnReadMsgCount(userInfo.getToken()).compose(HttpSchedulers.applySchedulers()).subscribe(new
                ApiObserver<MessageCountTO>(null) {
                    @Override
                    protected void onSuccess(MessageCountTO data) {
                        if (view != null && data != null) {
                            // A null response leaves the shown count unchanged.
                            view.showUnreadCount(data.getCount());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        view.showUnreadCount(0);
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                });
    }


}
