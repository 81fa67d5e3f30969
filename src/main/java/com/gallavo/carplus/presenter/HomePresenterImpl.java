/*
 * Loads the home screen's four sections through CarForumApi: banner, news, comments and topics,
 * each from its own endpoint with its own key. start() requests page 1 for all four, and each
 * non-null result goes to the matching view method. Only the comments request hands the view to
 * ApiObserver; the other three pass null. On failure, comments and topics send null to the view,
 * while banner and news failures are only logged.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.ArticleContract;
import com.gallavo.common.bean.ArticleVO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class HomePresenterImpl implements ArticleContract.Presenter {
    /**
     * Log tag passed with each failure to errorWithStack.
     */
    private static final String TAG = "HomePresenter";

    /**
     * Section keys, each sent as the first argument by exactly one loader together with the page.
     */
    private static final String BANNER_KEY = "banner";
    private static final String NEWS_KEY = "news";
    private static final String COMMENT_KEY = "comment";
    private static final String TOPIC_KEY = "topic";
    /**
     * Page number sent by start().
     */
    private static final int FIRST_PAGE = 1;
    private static final int DEFAULT_PAGE = 0;

    private ArticleContract.View view;
    @Inject
    CarForumApi api;


    @Inject
    public HomePresenterImpl(ArticleContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        loadHome(FIRST_PAGE);
    }

    @Override
    public void stop() {
    }

    /**
     * The four requests are subscribed one after another without waiting, so nothing orders their
     * results and a failure in one does not stop the others.
     */
    private void loadHome(int page) {
        loadBanner(page);
        loadNews(page);
        loadComments(page);
        loadTopics(page);
    }

    private void loadBanner(int page) {
        api.getOperateArticle(BANNER_KEY, page)
                .compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<ArticleVO>(null) {
            @Override
            protected void onSuccess(ArticleVO articleVO) {
                if (articleVO != null && view != null) {
                    view.showBanner(articleVO);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                // Logs the whole exception with TAG, not the code-plus-message string used by the
                // other presenters; the view receives nothing.
                LogUtils.errorWithStack(TAG, apiException);
            }
        });
    }

    private void loadNews(int page) {
        api.getOperateArticleByType(NEWS_KEY, page).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ArticleVO>(null) {
            @Override
            protected void onSuccess(ArticleVO articleVO) {
                if (articleVO != null && view != null) {
                    view.showNews(articleVO);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                // As with the banner, a news failure leaves the view untouched.
                LogUtils.errorWithStack(TAG, apiException);
            }
        });
    }

    private void loadComments(int page) {
        api.getOperateArticleList(COMMENT_KEY, page)
                .compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<ArticleVO>(view) {
            @Override
            protected void onSuccess(ArticleVO articleVO) {
                if (articleVO != null && view != null) {
                    view.showComments(articleVO);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                // Null tells the view that the comments section failed; the same pattern is used
                // for topics.
                if (view != null) {
                    view.showComments(null);
                }
                LogUtils.errorWithStack(TAG, apiException);
            }
        });
    }

    private void loadTopics(int page) {
        api.getOperateArticleInfo(TOPIC_KEY, page)
                .compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<ArticleVO>(null) {
            @Override
            protected void onSuccess(ArticleVO articleVO) {
                if (articleVO != null && view != null) {
                    view.showTopics(articleVO);

                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                // Topics report failure to the view with null, unlike banner and news.
                if (view != null) {
                    view.showTopics(null);
                }
                LogUtils.errorWithStack(TAG, apiException);
            }
        });
    }

}
