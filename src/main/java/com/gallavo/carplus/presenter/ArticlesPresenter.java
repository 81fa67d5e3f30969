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

    private ArticlesContract.View2 view;

    @Inject
    CarForumApi articlesRepository;

    @Inject
    public ArticlesPresenter(ArticlesContract.View2 view) {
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
     * The parameter order differs between the two methods. loadArticles takes page then model id,
     * while fetchArticles takes model id then page. isShowNetworkProgress is always false here.
     */
    @Override
    public void loadArticles(int PageNo, int model_id, final int type) {
        fetchArticles(false, model_id, PageNo, type);
    }

    private void fetchArticles(boolean isShowNetworkProgress, final int modelId, int pageNo, final int type) {
        // The third request argument is the page size of 10 that the list pages by. type is never
        // sent; it is only handed back to showArticles with the page.
        articlesRepository.getRelatedArticlesByModelId(modelId, pageNo, 10).compose(HttpSchedulers.applySchedulers()).subscribe(new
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
