/*
 * Shows the user's comments as a paged list with pull-to-refresh and load-more, and opens the
 * commented article when a row is tapped. initData builds the toolbar and adapter, creates a
 * CommentListPresenterImpl and starts it at once, then installs the refresh listener. Refresh and
 * load-more call presenter.loadComments with the page counter and load type, and the presenter
 * answers through showComments, which passes rows to updateList. A load-more page with fewer than
 * 10 rows is taken as the last one.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.gallavo.carplus.adapter.CommentAdapter;
import com.gallavo.carplus.contract.CommentContract;
import com.gallavo.carplus.presenter.CommentListPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.CommentVO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class CommentFragment extends BaseFragment implements CommentContract.View{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecyclerView;
    CommentAdapter adapter;
    CommentContract.Presenter presenter;
    /**
     * Page number sent with the next request; refreshData resets it to 1 and loadMoreData advances
     * it before calling the presenter.
     */
    private int page = 1;

    /**
     * The generic Presenter is cast, so anything other than a CommentContract.Presenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((CommentContract.Presenter)presenter);
    }

    public static CommentFragment newInstance() {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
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
        mToolbar.setTitle(getString(R.string.me_comment_title));
        initToolbar(mToolbar);
        initRecyclerView();
        initEmptyView();

        // The presenter is started here, during initData, so the first load begins as soon as the
        // views exist; the refresh listener is installed only after that call.
        presenter  = new CommentListPresenterImpl(this);
        presenter.start();
        initRefreshLayout();
    }

    private void initEmptyView() {
        View view =  getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(view);
    }

    private void initRecyclerView() {
        adapter = new CommentAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, mRecyclerView);
        // Stops the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // A tap opens the article detail for that comment's article; getItem gives null for a
        // position outside the data, and then nothing opens.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentVO vo = (CommentVO) adapter.getItem(position);
                if (vo != null) {
                    start(ArticleDetailFragment.newInstance(vo.getArticleId()));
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
    private void initRefreshLayout(){
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSmartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void refreshData() {
        page = 1;
        // Load-more is disabled during a refresh so page 2 cannot be requested while page 1
        // reloads; showComments enables it again.
        adapter.setEnableLoadMore(false);
        // load type: 1 = refresh, 2 = load more
        presenter.loadComments(page, 1);

    }
    private void loadMoreData() {
        page++;
        presenter.loadComments( page, 2);
    }

    /**
     * For example a load-more page of 3 rows is appended, the footer is ended and the no-more-data
     * toast shows; a page of 12 rows calls loadMoreComplete so scrolling can fetch the next page.
     */
    private void updateList(boolean isRefresh, List list){
        int size = list == null ? 0 : list.size();

        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
            if (size < 10) {
                // isRefresh is always false here, so the footer stays visible in its ended state
                // instead of being hidden.
                adapter.loadMoreEnd(isRefresh);
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }

    }
    public void bindPresenter(@NonNull CommentContract.Presenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Each response re-enables load-more and stops the spinner, even when it carries no rows.
     */
    @Override
    public void showComments(final List<CommentVO> comments, int type) {
        adapter.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isAnyEmpty(comments)) {
            // An empty load-more hides the footer; an empty refresh keeps whatever rows are
            // already shown.
            if (type == 2) {
                adapter.loadMoreEnd(true);
            }

        } else {
            if (type == 1){
                updateList(true, comments);
            }else{
                // Appended pages are applied from DelayedCallbackThread's onComplete callback,
                // refresh pages immediately.
                new DelayedCallbackThread(new DelayedCallbackThread.Callback() {
                    @Override
                    public void onComplete() {
                        updateList(false, comments);
                    }
                }).start();

            }

        }
    }
}
