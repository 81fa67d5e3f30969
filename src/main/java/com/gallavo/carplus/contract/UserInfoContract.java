/*
 * Covers user info and registration: the presenter loads a user by token, registers with mobile,
 * nickname, password and avatar URL, binds a mobile and validates input, while the view shows user
 * info and a mobile and hears when binding finishes.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.UserInfo;

public class UserInfoContract {
    public interface View extends PresenterAware<Presenter> {
        /**
         * 显示用户信息
         */
        void showUserInfo(UserInfo userInfo);
        void showMobile(String mobile);
        void onBindFinished();
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadUser(String token);
        void register(String mobile, String nickName, String password, String avatarUrl);
        void bindMobile(String mobile, String password);
        /**
         * isValidRegistration and isValidPassword return their answer directly, unlike the void
         * calls.
         */
        boolean isValidRegistration(String nickName, String password, String confirm);
        boolean isValidPassword(String password, String confirm);
    }
}
