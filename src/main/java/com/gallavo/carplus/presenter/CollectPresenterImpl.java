/*
 * Backs an article detail screen: it loads the article, posts comments, and reads, sets and clears
 * the user's collect state for it. Each method reads the session token where it needs one, sends
 * one request through the shared scheduler transformer and reports the outcome to the same view.
 * All five methods pass the view to ApiObserver. Only checkCollected refuses to send without a
 * token; postComment, collectArticle and uncollectArticle send a null token when nobody is logged
 * in. start and stop are empty.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.ArticleDetailContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.ArticleDetailVO;
import com.gallavo.common.bean.CollectDeleteTO;
import com.gallavo.common.bean.CollectIdTo;
import com.gallavo.common.bean.DeleteCollectTO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.ApiResponse;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CollectPresenterImpl implements ArticleDetailContract.Presenter {

    private ArticleDetailContract.View view;

    /**
     * Package-visible so the members injector in this package can assign it. It is null until
     * injection, and every public request method dereferences it.
     */
    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public CollectPresenterImpl(ArticleDetailContract.View view) {
        this.view = view;
        // Injection through the app component is requested as soon as the view is stored, before
        // any request method can run.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public void loadArticle(String id) {
        // No token is read here, so the article loads the same way whether or not a user is logged
        // in.
        apiService.getArticleDetail(id).compose(HttpSchedulers.<ArticleDetailVO>transformer())
            .subscribe(new ApiObserver<ArticleDetailVO>(view) {
                @Override
                protected void onSuccess(ArticleDetailVO data) {
                    if (view != null) {
                        view.showArticleDetail(data);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        // A failed load is only logged. The view gets no callback, so it keeps
                        // showing whatever it had.
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }

    /**
     * replyId is sent unchanged with the post id and content. Both outcomes reach
     * showCommentResult; on failure the error is logged first.
     */
    @Override
    public void postComment(int postId, String content, int replyId) {

        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        // Success reports CODE_SUCCESS to showCommentResult and ignores the returned CollectIdTo.
        // Failure reports the exception's own code.
        apiService.commentOnPost(postId, content, replyId, userInfo != null ? userInfo.getToken() : null).compose(HttpSchedulers.<CollectIdTo>transformer())
            .subscribe(new ApiObserver<CollectIdTo>(view) {
                @Override
                protected void onSuccess(CollectIdTo data) {
                    if (view != null) {
                        view.showCommentResult(true, ApiResponse.CODE_SUCCESS);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                        view.showCommentResult(false, e.getCode());
                    }
                }
            });
    }

    @Override
    public void checkCollected(String id) {

        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        // Returns without sending a request or calling the view when there is no user or the token
        // is null or empty. The view then keeps the collect state it already shows.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }
        apiService.hasCollectedPost(id, userInfo != null ? userInfo.getToken() : null)
            .compose(HttpSchedulers.<Boolean>transformer())
            .subscribe(new ApiObserver<Boolean>(view) {
                @Override
                protected void onSuccess(Boolean data) {
                    if (view != null) {
                        view.showCollectState(data);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                        // A failed check shows the article as not collected, instead of leaving
                        // the earlier state.
                        view.showCollectState(false);
                    }
                }
            });
    }

    /**
     * This takes an int id, while loadArticle and checkCollected take the id as a String.
     */
    @Override
    public void collectArticle(int id) {

        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        // Success shows data.getId() as the collect id, and null data leaves the view unchanged.
        // Failure shows 0. A null token is still sent.
        apiService.collectPost(id, userInfo != null ? userInfo.getToken() : null)
            .compose(HttpSchedulers.<CollectIdTo>transformer())
            .subscribe(new ApiObserver<CollectIdTo>(view) {
                @Override
                protected void onSuccess(CollectIdTo data) {
                    if (view != null && data != null) {
                        view.showCollectResult(data.getId());
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                        view.showCollectResult(0);
                    }
                }
            });
    }

    @Override
    public void uncollectArticle(int id) {

        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();

        // Without a logged-in user a null token is still sent.
        DeleteCollectTO deleteCollectTO = new DeleteCollectTO();
        deleteCollectTO.setToken(userInfo != null ? userInfo.getToken() : null);
        // The single article id goes into the collect-ids field of the request body, so each call
        // removes one id.
        deleteCollectTO.setCollectIds(id);

        // Success sets the collect state to false. Failure sets it back to true. Null data on
        // success leaves the view unchanged.
        apiService.deleteCollect(deleteCollectTO).compose(HttpSchedulers.<CollectDeleteTO>transformer())
            .subscribe(new ApiObserver<CollectDeleteTO>(view) {
                @Override
                protected void onSuccess(CollectDeleteTO data) {
                    if (view != null && data != null) {
                        view.showCollectState(false);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                        view.showCollectState(true);
                    }
                }
            });
    }
}
