/*
 * Loads related articles by post id with no paging, and the view shows them as a list of
 * RelateArticleTO.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.RelateArticleTO;

import java.util.List;

public class RelateArticleContract {
    public interface View extends PresenterAware<Presenter> {
        void showRelateArticles(List<RelateArticleTO> relateArticleTOS);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadRelateArticles(int postId);
    }
}
