package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SearchResultTo;
import com.gallavo.common.bean.SearchVO;

import java.util.List;

public class SearchContract {
    public interface View extends PresenterAware<Presenter> {
        void showSuggestions(List<SearchVO> suggestions);

        void showSearchHistory(List<SearchVO> history);
        /**
         * Results use SearchResultTo, not the SearchVO type of suggestions and history.
         */
        void showSearchResults(List<SearchResultTo> results);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void search(String query);
        void clearHistory();

        /**
         * Deletes one history entry by its query, whereas clearHistory takes no argument.
         */
        void deleteHistory(String query);
    }
}
