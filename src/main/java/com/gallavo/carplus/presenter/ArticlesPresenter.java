package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.ArticlesContract;
import com.gallavo.common.bean.ArticlesListTO;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class ArticlesPresenter implements ArticlesContract.Presenter {

    private ArticlesContract.View view;

    @Inject
    CarForumApi articlesRepository;

    @Inject
    public ArticlesPresenter(ArticlesContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * The parameter order differs between the two methods. loadArticles takes model id then page,
     * while fetchArticles takes page then model id. isShowNetworkProgress is always false here.
     */
    @Override
    public void loadArticles(int modelId, int pageNo, final int type) {
        fetchArticles(false, pageNo, modelId, type);
    }

    private void fetchArticles(boolean isShowNetworkProgress, final int pageNo, int modelId, final int type) {
        // The third request argument is the page size of 10 that the list pages by. type is never
        // sent; it is only handed back to showArticles with the page.
        articlesRepository.getRelatedArticlesByModelId(pageNo, modelId, 10).compose(HttpSchedulers.applySchedulers()).subscribe(new
                ApiObserver<ArticlesListTO>(isShowNetworkProgress ? view : null) {
            @Override
            protected void onSuccess(ArticlesListTO data) {
                if (view != null && data != null) {
                    view.showArticles(data.getList(), type);
                }
            }

            @Override
            protected void onError(ApiException e) {
                LogUtils.error(e.getCode() + e.getShowMessage());
            }
        });
    }

}
