/*
 * Logs in by phone and password or by a social identity with id, type, avatar URL and account
 * name; the view shows success and a message.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class LoginContract {
    public interface View extends PresenterAware<Presenter> {
        void showLoginResult(boolean success, String message);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        boolean checkLogin(String phoneNumber, String password);
        /**
         * Returns the token directly rather than through the view.
         */
        String getCachedToken();

        boolean socialLogin(String identifyId, String identifyType, String avatarUrl, String accountName);
        boolean login(String phoneNumber, String password);
    }
}
