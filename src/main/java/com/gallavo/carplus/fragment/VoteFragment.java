/*
 * Shows the user's vote items as a titled pull-to-refresh list that loads one page at a time
 * through a VoteItemContract presenter. A pull sets page back to 1 and requests with action 1
 * while load-more is off. Reaching the end of the list raises page and requests with action 2.
 * showVoteItems replaces the rows at once for action 1. For other actions it appends them when a
 * DelayedCallbackThread callback fires, and an empty load-more counts as a failure. A page of
 * fewer than 10 rows ends paging.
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
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.VoteAdapter;
import com.gallavo.carplus.contract.VoteItemContract;
import com.gallavo.carplus.presenter.VoteItemPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.VoteItemVO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class VoteFragment extends BaseFragment implements VoteItemContract.View {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in initData; setPresenter and bindPresenter can replace it.
     */
    VoteItemContract.Presenter presenter;
    VoteAdapter adapter;

    /**
     * 当前所在页码
     */
    private int page = 1;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((VoteItemContract.Presenter) presenter);
    }

    public VoteFragment() {

    }

    public static VoteFragment newInstance() {
        Bundle args = new Bundle();
        VoteFragment fragment = new VoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_common;
    }

    @Override
    protected void initData() {
        // The toolbar title is set before initToolbar, and the adapter is built before
        // initEmptyView, which needs it.
        super.initData();
        mToolbar.setTitle(getString(R.string.me_vote_title));
        initToolbar(mToolbar);
        initRecyclerView();
        initEmptyView();
        presenter = new VoteItemPresenterImpl(this);
        initRefreshLayout();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts loading only after initData has made the presenter and while the fragment is
        // attached.
        if (presenter != null && isAdded()) {
            presenter.start();
        }
    }

    private void initEmptyView() {
        // Inflated without attaching, using the list's parent only for layout params; this runs
        // after initRecyclerView has already set an empty view by layout id.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(view);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Starts with no data; the first refresh fills it through setNewData.
        adapter = new VoteAdapter(null);
        // Passing mRecyclerView ties load-more to this list; the listener runs when the last row
        // is reached while load-more is on.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            /**
             * {@link BaseQuickAdapter.RequestLoadMoreListener}
             */
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every non-null row opens the same fixed article detail page, whatever the item
                // holds.
                VoteItemVO item = (VoteItemVO) baseQuickAdapter.getItem(i);
                if (item != null) {
                    start(ArticleDetailFragment.newInstance("https://article2.dushemovie.com/ios/329892/1519615140"));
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

    private void initRefreshLayout() {
        /**
         * 设置下拉刷新的按钮的颜色
         */
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        /**
         * 设置下拉刷新监听
         */
        mSmartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        page = 1;
        // Load-more stays off until showVoteItems answers, so paging cannot start while page 1
        // reloads.
        adapter.setEnableLoadMore(false);
        presenter.loadVoteItems(page, 1);
    }

    private void loadMore() {
        // Raised before the request, so after a refresh the first load-more asks for page 2.
        page++;
        presenter.loadVoteItems(page, 2);
    }

    private void renderList(boolean isRefresh, List<VoteItemVO> list) {
        // Fewer than 10 rows ends paging. With 10 rows appended, loadMoreComplete lets paging go
        // on. With 4 rows, they are appended, loadMoreEnd is called with isRefresh false so its
        // end view stays, and no_more_data is shown as a toast. With 0 rows, only the end and the
        // toast happen.
        int total = list == null ? 0 : list.size();
        if (isRefresh) {
            // A refresh swaps the whole list and leaves load-more to showVoteItems.
            adapter.setNewData(list);
        } else {
            // 1
            if (total > 0) {
                adapter.addData(list);
            }
            // 2
            if (total < 10) {
                // 数据加载完毕
                adapter.loadMoreEnd(isRefresh);
                ToastUtils.showToast(R.string.no_more_data);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }


    @Override
    public void showVoteItems(final List<VoteItemVO> items, final int nextAction) {
        // Done for every answer, so the spinner stops and load-more comes back even when nothing
        // arrived.
        adapter.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshing(false);
        // An empty answer keeps the current rows; only a load-more is reported to the adapter as a
        // failed request.
        if (CollectionUtils.isAnyEmpty(items)) {
            if (nextAction == 2) {
                adapter.loadMoreFail();
            }
        } else {
            if (nextAction == 1) {
                renderList(true, items);
            } else {
                // Appended rows render only once the DelayedCallbackThread callback fires, unless a
                // refresh has replaced the list in the meantime, while refreshes render at once.
                final List shown = adapter.getData();
                new DelayedCallbackThread(new DelayedCallbackThread.Callback() {
                    @Override
                    public void onComplete() {
                        // This compares references, because a refresh installs a new list through
                        // setNewData.
                        if (adapter.getData() == shown) {
                            renderList(false, items);
                        }
                    }
                }).start();
            }
        }
    }

    public void bindPresenter(@NonNull VoteItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
