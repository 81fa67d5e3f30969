/*
 * Submits feedback as a title and content, and the view shows success plus an int code.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class FeedbackContract {
    public interface View extends PresenterAware<Presenter> {
        void showSubmitResult(boolean success, int code);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void submitFeedback(String title, String content);
    }
}
