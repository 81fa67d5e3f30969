package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SearchResultTo;
import com.gallavo.common.bean.SearchVO;

import java.util.List;

public class SearchContract {
    public interface View extends PresenterAware<Presenter> {
        void showSearchHistory(List<SearchVO> history);

        void showHotArticles(List<SearchVO> articles);
        /**
         * Results use SearchResultTo, not the SearchVO type of history and hot articles.
         */
        void showSearchResults(List<SearchResultTo> results);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void saveHistory(String query);
        void clearHistory();

        /**
         * Searches by the query, whereas clearHistory takes no argument.
         */
        void search(String query);
    }
}
