/*
 * Loads the replies for one comment through CarForumApi, 10 per page, and passes the returned list
 * to the view along with the caller's type. No work happens on start or stop. The observer is
 * always built with null, and failures are only logged.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CommentItemContract;
import com.gallavo.common.bean.CommentItemListTO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CommentItemPresenterImpl implements CommentItemContract.Presenter{

    private CommentItemContract.View view;
    @Inject
    CarForumApi api;

    @Inject
    public CommentItemPresenterImpl(CommentItemContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadCommentItems(int commentId, int page, final int type) {
        // commentId and page go straight into the request; type is not sent and is only echoed
        // back to showCommentItems.
        api.getComments(commentId, page, 10).compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<CommentItemListTO>(null) {
            @Override
            protected void onSuccess(CommentItemListTO commentItemListTO) {
                // A null body on success leaves the view untouched, as does failure.
                if (view != null && commentItemListTO != null) {
                    view.showCommentItems(commentItemListTO.getList(), type);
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
