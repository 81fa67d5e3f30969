/*
 * Sends a new post, made of a title and content, to the forum API and reports the outcome to a
 * FeedbackContract view. The API field is filled by the app component inside the constructor, so
 * submitFeedback can be called right after construction. start and stop do nothing.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.carplus.contract.FeedbackContract;
import com.gallavo.common.bean.CollectIdTo;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.ApiResponse;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CollectPresenter implements FeedbackContract.Presenter {

    @Inject
    CarForumApi collectRepository;

    FeedbackContract.View view;

    @Inject
    public CollectPresenter(FeedbackContract.View view) {
        this.view = view;
        // The component injects collectRepository here, before any request can use it.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void submitFeedback(String title, String content) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no cached user the token stays null, and the request is still sent with that null
        // token.
        String token = null;
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        // createPost takes title, content and token in that order. No view is handed to
        // ApiObserver for this request.
        collectRepository.createPost(title, content,token).compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<CollectIdTo>(null)
                {
            @Override
            protected void
            onSuccess(CollectIdTo
            data) {
                if (view != null) {
                    // Success always reports CODE_SUCCESS, whatever the response holds.
                    view.showSubmitResult(true, ApiResponse.CODE_SUCCESS);
                }
            }

            @Override
            protected void onError(ApiException e) {
                LogUtils.error(e.getCode() + e.getShowMessage());
                // The failure path sends false with the exception's own code, so the view receives
                // the real error code rather than CODE_SUCCESS.
                view.showSubmitResult(false, e.getCode());
            }
        });

    }


}
