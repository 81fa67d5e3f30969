/*
 * Pairs a view that reports whether a password was accepted with a presenter that validates and
 * submits a password and a phone number.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class FollowContract {
    public interface View extends PresenterAware<Presenter> {
        void showPasswordAccepted(boolean accepted);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * These two checks answer synchronously; submitPassword and submitPhone return nothing.
         */
        boolean isValidPassword(String password);
        boolean isValidPhone(String phone);

        /**
         * Both submit calls return void.
         */
        void submitPassword(String password);
        void submitPhone(String phone);
    }
}
