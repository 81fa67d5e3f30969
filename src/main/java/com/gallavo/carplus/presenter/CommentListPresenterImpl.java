/*
 * Lists the current user's comments through CarForumApi in pages of 10 and passes each list to the
 * view with the caller's type. start() requests page 1 with type 1 and gives the view to the
 * observer, while loadComments passes null to it. The token comes from the user held in
 * UserSession at request time. Failures are only logged.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CommentContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.CommentListVO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CommentListPresenterImpl implements CommentContract.Presenter{

    private CommentContract.View view;
    @Inject
    CarForumApi api;

    @Inject
    public CommentListPresenterImpl(CommentContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        requestComments(true, 1, 1);
    }

    @Override
    public void stop() {

    }

    @Override
    public void loadComments(int page, int type) {
        requestComments(false, page, type);
    }

    private void requestComments(boolean isSubscribe, int page, final int type) {
        // Read on every request, so a login or logout between pages changes the token sent; with
        // no user, null is sent as the token.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        api.getMyComments(page, 10, userInfo != null ? userInfo.getToken() : null).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CommentListVO>(isSubscribe ? view : null) {
            @Override
            protected void onSuccess(CommentListVO commentListVO) {
                if (view != null) {
                    // The body is dereferenced for its list, so this path expects a non-null
                    // CommentListVO.
                    view.showComments(commentListVO.getList(), type);
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                if (view != null) {
                    LogUtils.error(e.getCode() + e.getShowMessage());
                }
            }
        });
    }

}
