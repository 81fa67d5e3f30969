package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class FormContract {
    public interface View extends PresenterAware<Presenter> {
        void showSubmitState(int type, boolean success);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        boolean isValidPasswordChange(String oldPassword, String password, String confirm);
        void resetPassword(String password, String confirm, String mobile);

        void changePassword(String oldPassword, String password, String confirm);
        /**
         * Checks only the new password and its confirmation, not the old one that changePassword
         * takes.
         */
        boolean isValidNewPassword(String password, String confirm);
    }
}
