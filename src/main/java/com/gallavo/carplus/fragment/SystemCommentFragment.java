/*
 * Shows a paged list of system comments with pull-to-refresh and load-more. onRefresh resets
 * pageIndex to 1 and requests load type 1. The load-more listener raises pageIndex and requests
 * type 2. The presenter answers through showSystemComments. For type 1 it replaces the rows at
 * once. For type 2 it appends them in handleData after a DelayedCallbackThread callback, and
 * paging ends when a page holds fewer than 10 rows. Tapping a row opens the article through the
 * parent SystemMessageContainer.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.SystemCommentAdapter;
import com.gallavo.carplus.contract.SystemCommentContract;
import com.gallavo.carplus.presenter.SystemCommentPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.SystemCommentListTO;
import com.gallavo.common.bean.SystemCommentTO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class SystemCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SystemCommentContract.View {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecyclerView;

    SystemCommentAdapter adapter;
    SystemCommentContract.Presenter presenter;

    /**
     * Number of the page most recently requested. It is 1 after a refresh and goes up by one with
     * each load-more.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(@NonNull Presenter basePresenter) {
        // The cast throws ClassCastException for any Presenter that is not a
        // SystemCommentContract.Presenter.
        attachPresenter((SystemCommentContract.Presenter) basePresenter);
    }

    public static SystemCommentFragment newInstance() {
        Bundle args = new Bundle();
        SystemCommentFragment fragment = new SystemCommentFragment();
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
        // Runs before presenter.start(), so adapter is already set before any showSystemComments
        // call the presenter makes.
        initRecyclerView();
        presenter = new SystemCommentPresenter(this);
        presenter.start();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        adapter = new SystemCommentAdapter(null);

        // 监听加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemCommentTO item = (SystemCommentTO) adapter.getItem(position);
                if (item != null) {
                    // The click goes through the SystemMessageContainer returned by getParentFragment(). If that
                    // is null, nothing opens.
                    SystemMessageContainer container = (SystemMessageContainer) getParentFragment();
                    if (container != null) {
                        container.start(ArticleDetailFragment.newInstance(String.valueOf(item.getArticleId())));
                    }
                }
            }
        });

        adapter.openLoadAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when the adapter
        // contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // The layout-id form of setEmptyView. The adapter shows it while it holds no rows.
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void initRefreshLayout() {
        // Sets the refresh spinner's color and registers this fragment, whose onRefresh starts the
        // reload.
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    private void loadNextPage() {
        // Example: after a refresh pageIndex is 1, so the first load-more requests page 2 with
        // load type 2, and the next requests page 3.
        pageIndex++;
        // 加载更多
        presenter.loadSystemComments(pageIndex, 2);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off for the duration of a refresh, so scrolling cannot request a
        // next page at the same time. showSystemComments switches it back on.
        pageIndex = 1;
        // 关闭加载更多监听
        adapter.setEnableLoadMore(false);
        presenter.loadSystemComments(pageIndex, 1);
    }

    private void handleData(boolean isRefresh, List result) {
        // A null list counts as zero rows.
        int size = result == null ? 0 : result.size();
        if (isRefresh) {
            // A refresh replaces every row and leaves the load-more state as showSystemComments
            // set it.
            adapter.setNewData(result);
        } else {
            if (size > 0) {
                adapter.addData(result);
            }

            // A page holds 10 rows. For example, 7 rows ends paging and shows the toast when isAdded()
            // is true, while exactly 10 allows another request.
            if (size < 10) {
                adapter.loadMoreEnd();
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    public void attachPresenter(@NonNull SystemCommentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSystemComments(final SystemCommentListTO result, int loadType) {
        // 启用加载更多监听
        adapter.setEnableLoadMore(true);
        // Every response stops the spinner and re-enables load-more, including empty ones and
        // failures (null).
        mSmartRefreshLayout.setRefreshing(false);
        if (result == null || CollectionUtils.isAnyEmpty(result.getList())) {
            // A failed or empty next page ends paging with loadMoreEnd(true). A failed or empty
            // refresh keeps the old rows.
            if (loadType == 2) {
                adapter.loadMoreEnd(true);
            }
            return;
        }

        // Load type 1 is a refresh and is applied immediately. Any other value is handled as a
        // next page.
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

}
