package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticleVO;

public class ArticleContract {
    public interface View extends PresenterAware<Presenter> {
        void showArticle(ArticleVO articleVO);
        void showArticleFavorite(ArticleVO articleVO);

        void showArticleShare(ArticleVO articleVO);
        void showArticleComments(ArticleVO articleVO);
    }

    /**
     * Declares no methods of its own beyond the base Presenter.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {

    }
}
