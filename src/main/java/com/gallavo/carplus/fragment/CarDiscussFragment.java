/*
 * Shows a paged, pull-to-refresh list of discussion items, and tapping an item opens
 * ArticleDetailFragment for its article id. initData sets up the toolbar, adapter and
 * RecyclerView, creates a CarDiscussPresenterImpl and wires the SwipeRefreshLayout, and
 * onLazyInitView starts the presenter. Refresh and load-more both call loadDiscussList with a page
 * number and a load type, 1 for refresh and 2 for load-more. The presenter answers through
 * showDiscussList, which replaces the rows on refresh and, for load-more, appends them from a
 * DelayedCallbackThread callback.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.CarDiscussAdapter;
import com.gallavo.carplus.contract.CarDiscussContract;
import com.gallavo.carplus.presenter.CarDiscussPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.CarDiscussItemVO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class CarDiscussFragment extends BaseFragment implements CarDiscussContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recy)
    RecyclerView mRecyclerView;

    CarDiscussAdapter adapter;

    CarDiscussContract.Presenter presenter;

    /**
     * Starts at 1; reloadData resets it to 1, and each load-more request raises it by one, even
     * when that request returns nothing.
     */
    private int currentPage = 1;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((CarDiscussContract.Presenter) presenter);
    }

    public static CarDiscussFragment newInstance() {
        Bundle args = new Bundle();
        CarDiscussFragment fragment = new CarDiscussFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_common;
    }

    @Override
    protected void initData() {
        super.initData();
        mToolbar.setTitle(getString(R.string.me_car_title));
        initToolbar(mToolbar);

        setupAdapter();

        presenter = new CarDiscussPresenterImpl(this);
        setupRefreshLayout();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (presenter != null && isAdded()) {
            presenter.start();
        }
    }

    private void setupAdapter() {
        adapter = new CarDiscussAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, mRecyclerView);
        // Keeps load-more from triggering when the loaded rows do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions that have no data item.
                CarDiscussItemVO item = (CarDiscussItemVO) adapter.getItem(position);
                if (item != null) {
                    //跳转到帖子详情页面
                    start(ArticleDetailFragment.newInstance(String.valueOf(item.getArticleId())));
                }
            }
        });
        adapter.openLoadAnimation();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void setupRefreshLayout() {
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSmartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    private void reloadData() {
        // A refresh starts over at page 1 and turns load-more off, so reaching the end cannot
        // request a page during the refresh; showDiscussList turns it back on.
        currentPage = 1;
        adapter.setEnableLoadMore(false);

        presenter.loadDiscussList(currentPage, 1);
    }

    private void loadMoreData() {
        // The page number rises before the request, so the first load-more after a refresh asks
        // for page 2.
        currentPage++;

        presenter.loadDiscussList(currentPage, 2);
    }

    private void updateList(boolean isRefresh, List<CarDiscussItemVO> dataList) {
        // A null list counts as size 0.
        int size = dataList == null ? 0 : dataList.size();
        if (isRefresh) {
            adapter.setNewData(dataList);
        } else {
            if (size > 0) {
                adapter.addData(dataList);
            }
            // A load-more page with fewer than 10 items counts as the last one. With 4 items, they
            // are appended, loadMoreEnd(false) marks the end (isRefresh is false in this branch),
            // and a no-more-data toast shows if the fragment is attached. With exactly 10,
            // loadMoreComplete allows further pages.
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

    @Override
    public void showDiscussList(final List<CarDiscussItemVO> discussList, final int loadType) {
        // Load-more is re-enabled and the refresh spinner stopped for every reply, including an
        // empty one.
        adapter.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshing(false);

        // An empty refresh reply leaves the current rows in place, while an empty load-more reply
        // ends paging with loadMoreEnd(true).
        if (CollectionUtils.isAnyEmpty(discussList)) {
            if (loadType == 2) {
                //加载更多
                adapter.loadMoreEnd(true);
            }
        } else {
            if (loadType == 1) {
                //刷新
                updateList(true, discussList);
            } else {
                new DelayedCallbackThread(new DelayedCallbackThread.Callback() {
                    @Override
                    public void onComplete() {
                        updateList(false, discussList);
                    }
                }).start();
            }
        }
    }

    public void bindPresenter(@NonNull CarDiscussContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
