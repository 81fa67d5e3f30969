/*
 * Loads the articles related to a post through the forum API and hands the list to a
 * RelateArticleContract view. The repository field is injected by the app component in the
 * constructor, and start and stop do nothing. A null list or a missing view drops the result, and
 * errors are logged only while a view is set.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.RelateArticleContract;
import com.gallavo.common.bean.RelateArticleTO;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

public class RelateArticlesPresenter implements RelateArticleContract.Presenter {


    private RelateArticleContract.View view;

    @Inject
    CarForumApi relateRepository;

    @Inject
    public RelateArticlesPresenter(RelateArticleContract.View view) {
        this.view = view;
        // The component fills relateRepository here, so loadRelateArticles works right after
        // construction.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadRelateArticles(int postId) {
        // Only the post id is sent, and the result arrives as one list. No view is handed to
        // ApiObserver.
        relateRepository.getRelatedArticlesByPostId(postId).compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<List<RelateArticleTO>>
                (null) {
            @Override
            protected void onSuccess(List<RelateArticleTO> datas) {
                // An empty but non-null list still reaches the view.
                if (view != null && datas != null) {
                    view.showRelateArticles(datas);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (view != null) {
                    LogUtils.error(e.getCode() + e.getShowMessage());
                }

            }
        });
    }

}
