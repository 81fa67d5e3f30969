/*
 * Pairs a view that shows a boolean check result with a presenter that checks or verifies a phone
 * number and code.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class AccountContract {
    public interface View extends PresenterAware<Presenter> {
        void showCheckResult(boolean success);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Answers synchronously with a boolean, unlike verifyCode, which returns nothing.
         */
        boolean checkCredentials(String phoneNumber, String code);
        /**
         * Returns void, so its outcome cannot come back as a return value.
         */
        void verifyCode(String phoneNumber, String code);
    }
}
