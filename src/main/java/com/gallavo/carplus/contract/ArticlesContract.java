package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticlesTO;

import java.util.List;

public class ArticlesContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showArticles(List<ArticlesTO> list, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Takes a type before the usual page index and count.
         */
        void loadArticles(int type, int pageIndex, int pageCount);
    }
}
