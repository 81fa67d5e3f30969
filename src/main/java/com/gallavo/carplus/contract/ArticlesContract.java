package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.ArticlesTO;

import java.util.List;

public class ArticlesContract {
    public interface View extends PresenterAware<Presenter> {
        void showArticles(List<ArticlesTO> list, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Takes the model id before the usual page index and load type.
         */
        void loadArticles(int modelId, int pageIndex, int loadType);
    }
}
