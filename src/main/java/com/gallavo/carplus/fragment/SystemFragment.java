/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. It follows the same
 * request flow as SystemCommentFragment, but rows are not clickable. onRefresh resets pageIndex to
 * 1 and asks the presenter for load type 1. Load-more increments pageIndex and asks for type 2.
 * showSystemMessages stops the spinner and re-enables load-more. It then either replaces the rows
 * at once or appends the next page in handleData, which runs from a DelayedCallbackThread
 * callback.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.SystemAdapter;
import com.gallavo.carplus.contract.SystemMessageContract;
import com.gallavo.carplus.presenter.SystemMessagePresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.SystemListTO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class SystemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SystemMessageContract.View {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecyclerView;

    SystemAdapter adapter;
    SystemMessageContract.Presenter presenter;

    /**
     * Number of the page most recently requested. It is reset to 1 by onRefresh and raised by one
     * per load-more.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(@NonNull Presenter basePresenter) {
        // The cast throws ClassCastException for any Presenter that is not a
        // SystemMessageContract.Presenter.
        attachPresenter((SystemMessageContract.Presenter) basePresenter);
    }

    public static SystemFragment newInstance() {
        Bundle args = new Bundle();
        SystemFragment fragment = new SystemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_base;
    }

    @Override
    protected void initData() {
        super.initData();
        // Builds adapter before presenter.start(), so showSystemMessages always finds it set.
        initRecyclerView();
        presenter = new SystemMessagePresenter(this);
        presenter.start();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        adapter = new SystemAdapter(null);

        // 监听加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.openLoadAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    private void loadNextPage() {
        // Example: with pageIndex at 1, the first load-more asks for page 2 with load type 2.
        pageIndex++;
        // 加载更多
        presenter.loadSystemMessages(pageIndex, 2);
    }

    private void handleData(boolean isRefresh, List result) {
        // A null list counts as zero rows.
        int size = result == null ? 0 : result.size();
        if (isRefresh) {
            adapter.setNewData(result);
        } else {
            if (size > 0) {
                adapter.addData(result);
            }

            // A page holds 10 rows. For example, 4 rows ends paging and shows the toast when
            // isAdded() is true, while 10 rows leaves load-more open.
            if (size < 10) {
                // isRefresh is always false in this branch, so this is loadMoreEnd(false). The
                // empty-page path in showSystemMessages passes true instead.
                adapter.loadMoreEnd(isRefresh);
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    public void attachPresenter(@NonNull SystemMessageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSystemMessages(final SystemListTO result, int loadType) {
        // 启用加载更多监听
        adapter.setEnableLoadMore(true);
        // The spinner stops for every response, including failures (null) and empty pages.
        mSmartRefreshLayout.setRefreshing(false);
        if (result == null || CollectionUtils.isAnyEmpty(result.getList())) {
            // A failed (null) or empty next page ends paging. A failed or empty refresh keeps the
            // existing rows.
            if (loadType == 2) {
                adapter.loadMoreEnd(true);
            }
            return;
        }

        // Load type 1 replaces the rows immediately. Any other type is treated as a next page and
        // deferred.
        if (loadType == 1) {
            handleData(true, result.getList());
        } else {
            // 通过线程回调追加下一页数据
            new DelayedCallbackThread(new DelayedCallbackThread.Callback() {
                @Override
                public void onComplete() {
                    handleData(false, result.getList());
                }
            }).start();
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing starts again from page 1. Load-more stays off until showSystemMessages turns
        // it back on.
        pageIndex = 1;
        // 关闭加载更多监听
        adapter.setEnableLoadMore(false);
        presenter.loadSystemMessages(pageIndex, 1);
    }
}
