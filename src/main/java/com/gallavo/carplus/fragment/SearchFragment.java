/*
 * Runs the article search screen. A word submitted in XSearchView reaches onSearch, which saves it
 * as history, hides the suggestion list, shows the result list and asks the presenter to search.
 * The presenter is created in initData and answers through showHotArticles, showSearchHistory and
 * showSearchResults. The first two fill the suggestion list and its tag header, and the last fills
 * the result list. initData builds headView and both adapters before presenter.start(), so they
 * exist when those calls arrive. Tapping a row in either list opens ArticleDetailFragment with
 * that row's id.
 */
package com.gallavo.carplus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.SearchAdapter;
import com.gallavo.carplus.adapter.SearchResultAdapter;
import com.gallavo.carplus.contract.SearchContract;
import com.gallavo.carplus.presenter.SearchPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.SearchResultTo;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.SearchHeadView;
import com.gallavo.common.weidget.XSearchView;
import com.gallavo.common.weidget.tag.TagItemView;
import com.gallavo.common.weidget.tag.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchContract.View, XSearchView.SearchListener {

    @BindView(R.id.search_view)
    XSearchView mSearchView;
    @BindView(R.id.recy_search)
    RecyclerView mRecyclerSearchView;
    @BindView(R.id.recy_result)
    RecyclerView mRecyclerResultView;

    /**
     * Assigned in initData and also by attachPresenter, which setPresenter calls. Whichever
     * assignment runs last is the presenter used for saving, searching and clearing.
     */
    private SearchContract.Presenter presenter;
    private SearchAdapter searchAdapter;
    private SearchResultAdapter resultAdapter;
    private SearchHeadView headView;

    /**
     * Starts true and is set to false by onSearch. updateVisibility reads it to decide which of
     * the two lists to show and whether to search.
     */
    private boolean showHistory = true;
    /**
     * Working copy that showHotArticles refills before handing the rows to searchAdapter. Its
     * first entry carries the tip flag.
     */
    private List<SearchVO> hotArticles = new ArrayList<>();

    @Override
    public void setPresenter(@NonNull Presenter basePresenter) {
        // The cast means a Presenter of any other contract type throws ClassCastException here.
        attachPresenter((SearchContract.Presenter) basePresenter);
    }

    public static SearchFragment newInstance() {
        // The arguments bundle is empty, because the fragment takes no inputs.
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        super.initData();
        mSearchView.setSearchListener(this);
        presenter = new SearchPresenter(this);
        // Must run before any suggestions arrive, because showSearchHistory attaches headView as
        // the list header.
        initHeadView();
        initSearchList();
        initResultList();
        presenter.start();
    }

    private void initHeadView() {
        // Inflated against the list's parent so layout params resolve, but not attached. It is
        // added to the list only as an adapter header in showSearchHistory.
        headView = (SearchHeadView) getLayoutInflater()
                .inflate(R.layout.layout_search_head_view, (ViewGroup) mRecyclerSearchView.getParent(), false);
        headView.setListener(new SearchHeadView.HeadListener() {
            @Override
            public void onWordClick(String hotWords) {
                // Null or empty tag text is ignored. Otherwise the tapped tag's text is placed in
                // the search view.
                if (!TextUtils.isEmpty(hotWords)) {
                    mSearchView.setSearchWord(hotWords);
                }
            }

            @Override
            public void onClear() {
                clearHistory();
            }
        });
        headView.setMoreVisible(false);
        headView.setTitle("搜索记录");
    }

    /**
     * 搜索匹配
     */
    private void initSearchList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerSearchView.setLayoutManager(layoutManager);
        // Starts with no rows. Hot-article rows arrive through showHotArticles.
        searchAdapter = new SearchAdapter(null);
        searchAdapter.openLoadAnimation();
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions that have no data row, so no detail page opens
                // for them.
                SearchVO searchVO = (SearchVO) adapter.getItem(position);
                if (searchVO != null) {
                    handleSearchItemClick(searchVO);
                }
            }
        });
        mRecyclerSearchView.setAdapter(searchAdapter);
    }

    /**
     * 搜索结果
     */
    private void initResultList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerResultView.setLayoutManager(layoutManager);
        resultAdapter = new SearchResultAdapter(null);
        resultAdapter.openLoadAnimation();
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultTo to = (SearchResultTo) adapter.getItem(position);
                if (to != null) {
                    handleResultClick(to);
                }
            }
        });
        // The adapter shows this view while the result list holds no rows, for example before the
        // first non-empty result arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerResultView.getParent(), false);
        resultAdapter.setEmptyView(emptyView);
        mRecyclerResultView.setAdapter(resultAdapter);
    }

    @Override
    public void onCancel() {
        // getActivity() is null once the fragment is detached, and in that case cancel does
        // nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSearch(String submitStr) {
        // Example: submitting "" only shows the R.string.search_word toast. Lists and history stay
        // unchanged. Submitting "brake" saves it, switches to the result list and searches for it.
        if (TextUtils.isEmpty(submitStr)) {
            ToastUtils.showToast(R.string.search_word);
        } else {
            presenter.saveHistory(submitStr);
            // Must be set before updateVisibility, because only its non-history branch runs
            // presenter.search.
            showHistory = false;
            updateVisibility(submitStr);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Exactly one of the two lists is visible at a time. In the result branch, the submitted word
     * is also passed to presenter.search.
     */
    private void updateVisibility(String submitStr) {
        if (showHistory) {
            mRecyclerSearchView.setVisibility(View.VISIBLE);
            mRecyclerResultView.setVisibility(View.GONE);
        } else {
            mRecyclerSearchView.setVisibility(View.GONE);
            mRecyclerResultView.setVisibility(View.VISIBLE);
            if (presenter != null) {
                presenter.search(submitStr);
            }
        }
    }

    private void handleSearchItemClick(SearchVO searchVO) {
        // postId is turned into a String for the detail page. handleResultClick does the same with
        // articleId.
        start(ArticleDetailFragment.newInstance(String.valueOf(searchVO.getPostId())));
    }

    private void handleResultClick(SearchResultTo to) {
        start(ArticleDetailFragment.newInstance(String.valueOf(to.getArticleId())));
    }

    public void attachPresenter(@NonNull SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHotArticles(List<SearchVO> searchVOList) {
        // hotArticles is initialized at its declaration and is not reassigned here, so in practice
        // only the emptiness test decides. A null or empty list leaves the current rows unchanged.
        if (!CollectionUtils.isAnyEmpty(searchVOList) && hotArticles != null) {
            hotArticles.clear();
            hotArticles.addAll(searchVOList);
            // 第一项显示提示
            hotArticles.get(0).setShowTip(true);
            // addData appends, so rows already in searchAdapter stay ahead of these. Results use
            // setNewData instead, which replaces them.
            searchAdapter.addData(hotArticles);
        }
    }

    private void clearHistory() {
        // Removing the header drops the tag block from the suggestion list. A later
        // showSearchHistory call with titles adds headView back.
        presenter.clearHistory();
        searchAdapter.removeAllHeaderView();
    }

    @Override
    public void showSearchResults(List<SearchResultTo> list) {
        // A null or empty result list leaves whatever the result list already shows. If nothing
        // was ever shown, that is the empty view.
        if (!CollectionUtils.isAnyEmpty(list)) {
            // 第一项显示提示
            list.get(0).setShowTip(true);
            resultAdapter.setNewData(list);
        }
    }

    @Override
    public void showSearchHistory(List<SearchVO> suggestions) {
        if (!CollectionUtils.isAnyEmpty(suggestions)) {
            List<String> list = new ArrayList<>();
            // Only each entry's title is kept. The same string list is passed twice to
            // TagUtils.buildTags.
            for (SearchVO searchVO : suggestions) {
                list.add(searchVO.getTitle());
            }
            List<TagItemView.TagInfo> tagInfoList = TagUtils.buildTags(list, list);
            if (headView != null) {
                headView.setData(tagInfoList);
            }
            // Clearing every header first keeps headView from being added twice when history
            // arrives more than once.
            searchAdapter.removeAllHeaderView();
            searchAdapter.setHeaderView(headView);
        }
    }

}
