package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticleDetailVO;

public class ArticleDetailContract {
    public interface View extends PresenterAware<Presenter> {
        void showArticleDetail(ArticleDetailVO detail);
        void showCommentResult(boolean success, int code);
        void showCollectState(boolean collected);
        void showCollectResult(int collectId);
    }

    /**
     * Fully qualified to avoid a clash with this nested Presenter.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void collectArticle(int postId);

        void postComment(int postId, String content, int replyId);

        /**
         * checkCollected and loadArticle take the article id as a string, unlike the other calls,
         * which take the post id.
         */
        void checkCollected(String articleId);

        void loadArticle(String articleId);

        void uncollectArticle(int postId);

    }
}
