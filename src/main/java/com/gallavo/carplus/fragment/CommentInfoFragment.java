/*
 * Shows a paged feed of AllInfoVO entries with pull-to-refresh, load-more, a publish button and
 * tap-to-open detail. The fragment is its own refresh listener; initData wires the adapter, list
 * and publish button and creates an AllInfoPresenterImpl, which onLazyInitView starts once the
 * fragment is shown. onRefresh and loadMoreData call presenter.loadAllInfo with the page counter
 * and load type, and showAllInfo applies the returned AllInfoTO. Article taps are passed up two
 * fragment levels to a MainFragmentContainer.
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
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.CommentInfoAdapter;
import com.gallavo.carplus.contract.AllInfoContract;
import com.gallavo.carplus.presenter.AllInfoPresenterImpl;
import com.gallavo.carplus.useraction.UserActionRouter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.AllInfoTO;
import com.gallavo.common.bean.AllInfoVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * @describe 品论
 */

public class CommentInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AllInfoContract.View {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.publish)
    FloatingActionButton mPublish;

    private CommentInfoAdapter adapter;
    private AllInfoContract.Presenter presenter;
    /**
     * Page number for the next request; onRefresh resets it to 1 and loadMoreData advances it
     * first.
     */
    private int page = 1;

    /**
     * The generic Presenter is cast, so a presenter of another contract throws ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((AllInfoContract.Presenter)presenter);
    }

    public static CommentInfoFragment newInstance() {
        Bundle args = new Bundle();
        CommentInfoFragment fragment = new CommentInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_info;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Starts with no rows; the presenter's responses fill the list later.
        adapter = new CommentInfoAdapter(Collections.emptyList());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllInfoVO item = (AllInfoVO) adapter.getItem(position);
                if(item!=null){
                    openDetail(item.getArticleId());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(true);
        mRecy.setAdapter(adapter);
        initEmptyView();
        // The presenter is created here but started only from onLazyInitView.
        presenter = new AllInfoPresenterImpl(this);
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionRouter.getInstance().openPublish(CommentInfoFragment.this);
            }
        });
    }

    /**
     * Article taps go to the grandparent fragment, which opens the detail page; the cast throws
     * ClassCastException if that ancestor is not a MainFragmentContainer.
     */
    private void openDetail(String articleId){
        MainFragmentContainer container = (MainFragmentContainer) getParentFragment().getParentFragment();
        if(container!=null) {
            container.startArticleDetail(articleId);
        }
    }

    private void initEmptyView() {
        View view =  getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecy.getParent(), false);
        adapter.setEmptyView(view);
    }



    private void loadMoreData() {
        // The page advances before the request, so after a refresh the first load-more asks for
        // page 2.
        page++;
        presenter.loadAllInfo(page, 2);
    }



    @Override
    public void onRefresh() {
        page = 1;
        // Disabling load-more keeps a scroll from requesting page 2 while page 1 reloads;
        // showAllInfo enables it again.
        adapter.setEnableLoadMore(false);
        // load type: 1 = refresh, 2 = load more
        presenter.loadAllInfo(page, 1);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (presenter != null) {
            if (isAdded()) {
                presenter.start();
            }
        }
    }

    private void scrollToTop(){
        mRecy.smoothScrollToPosition(0);
    }

    public void bindPresenter(@NonNull AllInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAllInfo(final AllInfoTO info, int type) {
        this.adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        if (info != null && !CollectionUtils.isAnyEmpty(info.getList())) {
            if (type == 1) {
                updateList(true, info.getList());
            }  else {
                // Appended pages are applied on the main thread 2000 ms later, unless a refresh
                // has replaced the list in the meantime, while refresh results are shown at once.
                final List shown = adapter.getData();
                mRecy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getData() == shown) {
                            updateList(false, info.getList());
                        }
                    }
                }, 2000);

            }

        } else {
            if (type == 2) {
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * A load-more page of 4 rows is appended, loadMoreEnd() with no argument leaves the footer
     * visible in its ended state, and the no-more-data toast shows; 10 or more rows call
     * loadMoreComplete.
     */
    private void updateList(boolean isRefresh, List list){
        int size;
        if(list == null){
            size = 0;
        }else{
            size = list.size();
        }
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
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

    /**
     * Stops the refresh spinner whenever the fragment is hidden, so it is not left spinning off
     * screen.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mRefreshLayout.setRefreshing(false);
    }
}
