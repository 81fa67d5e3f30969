package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticleDetailVO;

public class ArticleDetailContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showArticleDetail(ArticleDetailVO detail);
        void showLikeState(boolean liked, int count);
        void showFollowState(boolean followed);
        void showCommentCount(int count);
    }

    /**
     * Fully qualified to avoid a clash with this nested Presenter.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadArticle(int id);

        void postComment(int id, String content, int level);

        /**
         * reportArticle and shareArticle take no article id, unlike the other calls.
         */
        void reportArticle(String content);

        void shareArticle(String platform);

        void likeArticle(int id);

    }
}
