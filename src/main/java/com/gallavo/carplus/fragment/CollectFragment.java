/*
 * Shows the user's collected items as a paged list with pull-to-refresh, load-more, swipe-menu
 * delete and tap-to-open. initData builds the toolbar, adapter and refresh listener and creates a
 * CollectPresenter2 bound to this view, and onLazyInitView later starts it. Refresh and load-more
 * both call presenter.loadCollects with the page counter and a load type, and the presenter
 * answers through showCollects, which routes the rows into updateList. The page field is state
 * shared by these paths: refresh resets it to 1 and each load-more request advances it before the
 * call.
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
import com.gallavo.carplus.adapter.CollectAdapter;
import com.gallavo.carplus.contract.CollectContract;
import com.gallavo.carplus.presenter.CollectPresenter2;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.base.RemoveItemAdapter;
import com.gallavo.common.bean.CollectItemVO;
import com.gallavo.common.http.DelayedCallbackThread;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.List;

public class CollectFragment extends BaseFragment implements CollectContract.View,
        RemoveItemAdapter.SlideMenuListener {

    /**
     * Page number sent with the next request; only refreshData and loadMoreData change it.
     */
    private int page = 1;
    /**
     * Set in initData or through setPresenter; onLazyInitView skips starting it while it is null.
     */
    private CollectContract.Presenter presenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecyclerView;
    CollectAdapter adapter;

    /**
     * The generic Presenter is cast, so passing anything other than a CollectContract.Presenter
     * throws ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((CollectContract.Presenter) presenter);
    }

    /**
     * The argument bundle stays empty; this screen takes no parameters.
     */
    public static CollectFragment newInstance() {
        Bundle args = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initData() {
        super.initData();
        mToolbar.setTitle(getString(R.string.me_collect_title));
        initToolbar(mToolbar);
        // initRecyclerView must run before initEmptyView, which calls setEmptyView on the adapter
        // created there.
        initRecyclerView();
        initEmptyView();

        // Creating the presenter here replaces any presenter handed in earlier through
        // setPresenter; it is not started until onLazyInitView.
        presenter = new CollectPresenter2(this);
        initRefreshLayout();
    }

    private void initEmptyView() {
        // Inflating against the list's parent with attachToRoot false gives the empty view that
        // parent's layout params without adding it to the hierarchy; the adapter shows it while it
        // holds no rows.
        View view =  getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(view);
    }

    private void initRecyclerView() {
        // Starts with no data, since the first page arrives through showCollects; passing this
        // makes the fragment the slide-menu listener for delete and row taps.
        adapter = new CollectAdapter(null, this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, mRecyclerView);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.openLoadAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(view);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSmartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Loading starts only when the fragment is lazily shown, a presenter exists and the fragment
     * is attached.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (presenter != null) {
            if (isAdded()) {
                presenter.start();
            }
        }
    }

    private void refreshData() {
        page = 1;
        // Load-more is switched off so a scroll cannot request page 2 while page 1 is being
        // reloaded; showCollects switches it back on.
        adapter.setEnableLoadMore(false);
        // load type: 1 = refresh, 2 = load more
        presenter.loadCollects(page, 1);

    }

    private void loadMoreData() {
        // The page advances before the request: right after a refresh page is 1, so the first
        // load-more asks for page 2.
        page++;
        presenter.loadCollects(page, 2);
    }


    /**
     * Refresh replaces the rows; load-more appends them and treats fewer than 10 as the last page.
     * For example 7 rows are appended, the footer is ended and a no-more-data toast shows, while
     * exactly 10 rows call loadMoreComplete so the next scroll asks for another page.
     */
    private void updateList(boolean isRefresh, List list) {
        int size = list == null ? 0 : list.size();

        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
            if (size < 10) {
                // isRefresh is always false in this branch, so this is loadMoreEnd(false) and the
                // footer stays visible in its ended state.
                adapter.loadMoreEnd(isRefresh);
                // The toast is skipped once the fragment is no longer attached.
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }

    }


    public void bindPresenter(@NonNull CollectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every response, empty ones included, re-enables load-more and stops the refresh spinner
     * before the rows are applied.
     */
    @Override
    public void showCollects(final List<CollectItemVO> collects, int type) {
        adapter.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isAnyEmpty(collects)) {
            // An empty load-more ends and hides the footer, while an empty refresh leaves the
            // current rows in place.
            if (type == 2) {
                adapter.loadMoreEnd(true);

            }
        } else {
            if (type == 1) {
                updateList(true, collects);
            } else {
                // Appended pages are handed to DelayedCallbackThread and applied in its onComplete
                // callback; refresh pages are applied at once.
                new DelayedCallbackThread(new DelayedCallbackThread.Callback() {
                    @Override
                    public void onComplete() {
                        updateList(false, collects);
                    }
                }).start();


            }
        }
    }

    /**
     * A negative position is ignored; the row is removed from the adapter even if looking up the
     * item or calling removeCollect throws, because remove runs after the catch.
     */
    @Override
    public void onDeleteClick(int position) {

        // A delete tap removes the collected item at that position.
        if (adapter != null) {
            if (position >= 0) {
                try {
                    CollectItemVO collectItemVO = adapter.getData().get(position);
                    presenter.removeCollect(collectItemVO.getCollectId());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                adapter.remove(position);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            if (position >= 0) {
                // getItem returns null for a position outside the data, so such a tap opens
                // nothing.
                final CollectItemVO collectItemVO = adapter.getItem(position);
                if (collectItemVO != null) {
                    // A row tap opens the article detail for that row. The article id is
                    // passed as a string.
                    ArticleDetailFragment fragment =
                            ArticleDetailFragment.newInstance(String.valueOf(collectItemVO.getArticleId()));
                    start(fragment);
                }
            }
        }
    }
}
