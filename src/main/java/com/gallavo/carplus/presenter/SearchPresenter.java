/*
 * Drives the search screen: start() shows history from the local SearchVOHelper store and then
 * requests hot articles, and search() sends a keyword and passes the result list to the view.
 * saveHistory and clearHistory write to or wipe that same store. Network results arrive later
 * through ApiObserver callbacks, and their failures are only logged.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.SearchContract;
import com.gallavo.common.bean.SearchListResultTo;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.dao.SearchVOHelper;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

public class SearchPresenter implements SearchContract.Presenter {

    @Inject
    CarForumApi searchService;

    private SearchContract.View view;

    @Override
    public void start() {
        // History is read and shown before the network call, so it appears even when the
        // hot-article request fails.
        loadHistory();
        searchService.getHotArticles()
                .compose(HttpSchedulers.transformer())
                .subscribe(new ApiObserver<List<SearchVO>>(view) {
                    @Override
                    protected void onSuccess(List<SearchVO> list) {
                        if (view != null) {
                            // Hot articles go to showHotArticles, while local history goes to
                            // showSearchHistory. When CollectionUtils reports the list empty, the
                            // view is left unchanged.
                            if (!CollectionUtils.isAnyEmpty(list)) {
                                view.showHotArticles(list);
                            }
                        }
                    }

                    // Failures are only logged; the view gets no callback here or in search().
                    @Override
                    protected void onError(ApiException ex) {
                        if (view != null) {
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                        }
                    }
                });
    }

    @Inject
    public SearchPresenter(SearchContract.View mainView) {
        this.view = mainView;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {

    }

    /**
     * view is used here without a null check, so the presenter needs a non-null view whenever
     * start() runs.
     */
    private void loadHistory() {
        List<SearchVO> list = queryHistory();
        if (!CollectionUtils.isAnyEmpty(list)) {
            view.showSearchHistory(list);
        }
    }

    private List<SearchVO> queryHistory() {
        return SearchVOHelper.queryHistorySearchVO();
    }

    @Override
    public void saveHistory(String keyWord) {
        // Null or empty keywords are ignored; anything else is stored as a SearchVO whose title is
        // the keyword.
        if(!TextUtils.isEmpty(keyWord)){
            SearchVO vo = new SearchVO();
            vo.setTitle(keyWord);
            SearchVOHelper.insertSearchVO(vo);
        }
    }

    @Override
    public void clearHistory() {
        // Only the store is emptied; the view is not told to refresh its history list.
        SearchVOHelper.deleteAllSearchVO();
    }

    @Override
    public void search(String keyWord) {
        // The keyword is sent as given, with no empty check, and is not saved to history; callers
        // that want it kept must call saveHistory.
        searchService.searchArticles(keyWord)
                .compose(HttpSchedulers.transformer())
                .subscribe(new ApiObserver<SearchListResultTo>(view) {
                    @Override
                    protected void onSuccess(SearchListResultTo searchListResultTo) {
                        if (view != null) {
                            // The list from the result goes to the view unfiltered, even when it
                            // is empty.
                            view.showSearchResults(searchListResultTo.getList());
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (view != null) {
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                        }
                    }
                });
    }
}
