package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class FormContract {
    public interface View extends PresenterAware<Presenter> {
        void showSubmitState(int state, boolean isHasDraft);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        boolean validateForm(String carModel, String contractType, String price);
        void submitForm(String carModel, String contractType, String price);

        void saveDraft(String carModel, String contractType, String price);
        /**
         * Checks for a draft by user name and phone, not by the form fields saveDraft takes.
         */
        boolean checkDraft(String userName, String phoneNumber);
    }
}
