/*
 * Shows a paged, pull-to-refresh list of articles for one model id taken from the fragment
 * arguments. Tapping an item opens its detail in the parent container. Refresh and load-more both
 * call ArticlesPresenter.loadArticles with pageIndex and a type of 1 or 2. Results come back
 * through showArticles(), which replaces the list on refresh and appends on later pages. Load-more
 * is switched off when a refresh starts and back on with each result, so scrolling does not start
 * a next page while a refresh is pending.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.RelateArticleAdapter;
import com.gallavo.carplus.contract.ArticlesContract;
import com.gallavo.carplus.presenter.ArticlesPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ArticlesTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

public class RelateArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ArticlesContract.View {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recy)
    RecyclerView mRecy;

    @BindView(R.id.publish)
    FloatingActionButton mPublish;

    private RelateArticleAdapter adapter;
    private ArticlesContract.Presenter presenter;

    /**
     * Starts at 1. onRefresh() resets it to 1, and loadNextPage advances it before each request.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 when the fragment has no arguments or the key is absent.
     */
    private int modelId;

    private static final String MODEL_ID_ARG="model_id";

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        this.attachPresenter((ArticlesContract.Presenter) presenter);
    }

    public static RelateArticleFragment newInstance(int modelId) {
        Bundle args = new Bundle();
        args.putInt(MODEL_ID_ARG, modelId);
        RelateArticleFragment fragment = new RelateArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument is read before super.onCreateView(), so modelId is already set when the
        // base class builds the view.
        Bundle b = getArguments();
        if(b!=null){
            modelId = b.getInt(MODEL_ID_ARG, 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        adapter = new RelateArticleAdapter(Collections.<ArticlesTO>emptyList());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                 loadNextPage();
        }});
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem() returns null for a position outside the data, and the check below
                // skips that case.
                ArticlesTO articlesTO = (ArticlesTO) adapter.getItem(position);
                if(articlesTO!=null){
                    // The cast throws ClassCastException if getParentFragment() returns another type; a null
                    // result is skipped.
                    CarConfigFragmentContainer container = (CarConfigFragmentContainer) getParentFragment();
                    if(container!=null) {
                        // The article id is passed to ArticleDetailFragment as a String.
                        container.start(ArticleDetailFragment.newInstance(String.valueOf(articlesTO.getArticleId())));
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(layoutManager);
        mRecy.setHasFixedSize(true);
        mRecy.setAdapter(adapter);
        presenter = new ArticlesPresenter(this);
        // The publish button from the shared layout is hidden on this screen.
        mPublish.setVisibility(View.GONE);

        // setEmptyView(int) inflates into the bound RecyclerView, so the adapter must be bound
        // first.
        adapter.bindToRecyclerView(mRecy);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs only when a presenter exists and the fragment is attached.
        if (presenter != null && isAdded()) {
            onRefresh();
        }
    }

    private void loadNextPage() {
        // The index is incremented before the request: after a refresh at page 1, the first
        // load-more asks for page 2, then 3, and so on.
        pageIndex++;
        // Type 2 marks a next-page load, matching the branch in showArticles().
        presenter.loadArticles(modelId, pageIndex, 2);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        // Type 1 marks a refresh; load-more stays off until showArticles() turns it back on.
        presenter.loadArticles(modelId, pageIndex, 1);
    }

    public void attachPresenter(@NonNull ArticlesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showArticles(final List<ArticlesTO> articles, final int type) {
        // Every result, empty or not, re-enables load-more and stops the refresh spinner.
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        // An empty refresh leaves the current list as it was. An empty next page ends load-more
        // with its footer hidden.
        if (articles == null || CollectionUtils.isAnyEmpty(articles)) {
            if (2 == type) {
                adapter.loadMoreEnd(true);
            }
        } else {
            if (type == 1) {
                updateList(true , articles);
            } else {
                // Next-page items are appended 2000 ms after they arrive, unless a refresh has
                // replaced the list in the meantime.
                final List shown = adapter.getData();
                mRecy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getData() == shown) {
                            updateList(false , articles);
                        }
                    }
                }, 2000L);
            }
        }
    }

    private void updateList(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();

        if (isRefresh) {
            // A refresh replaces the list without checking its size, so load-more stays enabled
            // even after a short first page.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
            // Fewer than 10 new items counts as the last page. For example, 7 items are appended,
            // load-more ends with its end footer visible, since isRefresh is false here, and a
            // toast appears. Exactly 10 calls loadMoreComplete() so the next page can load.
            if (size < 10) {
                adapter.loadMoreEnd(isRefresh);
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

}
