package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.MeInfoItem;
import com.gallavo.common.bean.UserInfo;

import java.util.List;

public class ProfileContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showUserInfo(UserInfo userInfo);
        void showUpdateResult(boolean success, String message);
        void showUploadResult(boolean success, String message);

        void showStatusCode(int code);
    }

    /**
     * Fully qualified: the nested name shadows it.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void refresh();

        /**
         * Returns the item list directly, unlike the void update calls.
         */
        List<MeInfoItem> loadMeItems();
        void uploadAvatar(String avatarPath);
        void updateNickname(String nickname);
        void updateGender(String gender);
        /**
         * Province and address are passed as separate strings.
         */
        void updateAddress(String province, String address);
    }
}
