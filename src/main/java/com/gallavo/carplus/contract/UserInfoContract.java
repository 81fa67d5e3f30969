package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.UserInfo;

public class UserInfoContract {
    public interface View extends PresenterAware<Presenter> {
        /**
         * 显示用户信息
         */
        void showUserInfo(UserInfo userInfo);
        void showMessage(String msg);
        void onLogout();
    }

    /**
     * Fully qualified because the nested Presenter shadows that name.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadUser(String userId);
        void updateProfile(String nickname, String avatar, String gender, String birthday);
        void bindAccount(String account, String type);
        /**
         * verifyCode and isValidPassword return their answer directly, unlike the void calls.
         */
        boolean verifyCode(String nickName, String password, String confirm);
        boolean isValidPassword(String password, String confirm);
    }
}
