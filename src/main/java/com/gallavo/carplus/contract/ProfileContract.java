/*
 * Runs a profile screen: the view shows user info, bind and unbind results tagged with the
 * identity type, and an unread count, while the presenter refreshes, returns menu items, updates
 * nickname and avatar, and binds or unbinds social accounts.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.MeInfoItem;
import com.gallavo.common.bean.UserInfo;

import java.util.List;

public class ProfileContract {
    public interface View extends PresenterAware<Presenter> {
        void showUserInfo(UserInfo userInfo);
        void showBindResult(boolean success, String identifyType);
        void showUnbindResult(boolean success, String identifyType);

        void showUnreadCount(int count);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void refresh();

        /**
         * Returns the items directly instead of passing them to the view.
         */
        List<MeInfoItem> loadMeItems();
        void updateNickname(String nickname);
        void updateAvatar(String avatarUrl);
        void unbindSocialAccount(String identifyType);
        /**
         * Platform type and the user's id on it are passed as separate strings.
         */
        void bindSocialAccount(String identifyType, String identifyId);
    }
}
