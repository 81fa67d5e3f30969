/*
 * Shows an article screen whose view takes banner, news, comments and topics, each from an
 * ArticleVO, while its presenter adds no methods to the base Presenter.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticleVO;

public class ArticleContract {
    public interface View extends PresenterAware<Presenter> {
        void showBanner(ArticleVO articleVO);
        void showNews(ArticleVO articleVO);

        void showComments(ArticleVO articleVO);
        void showTopics(ArticleVO articleVO);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {

    }
}
