/*
 * Shows a pull-to-refresh list of topics that loads one page at a time through a TopicContract
 * presenter. A pull sets page back to 1 and requests with action 1. Reaching the end of the list
 * raises page and requests with action 2. The presenter answers through showTopicInfo, which
 * replaces the rows for action 1 and appends them 2000 ms later for other actions. The page
 * counter and the adapter's data list are the state these paths share. A row selection arrives
 * through ResultCallback and passes the topic id to the grandparent container.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.TopicInfoAdapter;
import com.gallavo.carplus.contract.TopicContract;
import com.gallavo.carplus.presenter.TopicPresenter;
import com.gallavo.common.callback.ResultCallback;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.TopicInfoAdapterVO;
import com.gallavo.common.bean.TopicInfoVO;
import com.gallavo.common.bean.TopicInfoTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.FeedRootRecyclerView;

import java.util.Collections;
import java.util.List;

public class TopicInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,TopicContract.View,ResultCallback {

    @BindView(R.id.recy)
    FeedRootRecyclerView mRecy;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private TopicInfoAdapter adapter;

    /**
     * 1-based page number sent with each request; a refresh resets it to 1 and each load-more
     * raises it first, so the first load-more after a refresh asks for page 2.
     */
    private int page = 1;

    /**
     * Created in initData; setPresenter and bindPresenter can replace it with another instance.
     */
    private TopicContract.Presenter presenter;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((TopicContract.Presenter) presenter);
    }
    public TopicInfoFragment() {

    }

    public static TopicInfoFragment newInstance() {
        Bundle args = new Bundle();
        TopicInfoFragment fragment = new TopicInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_info;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        initEmptyView();
        presenter = new TopicPresenter(this);
    }

    private void initEmptyView() {
        // Inflated against the list's parent only to get its layout params, without attaching it;
        // this needs the adapter, so initData calls it after initRecyclerView.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup) mRecy.getParent(),false);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        //设置SwipeRefreshLayout的颜色主题
        mRefreshLayout.setColorSchemeColors(Color.rgb(47,223,189));

        // Starts with no rows; the first refresh installs the real list through setNewData.
        adapter = new TopicInfoAdapter(Collections.<TopicInfoVO>emptyList(),this);

        // Called when the list reaches its last row while load-more is on; onRefresh turns
        // load-more off and showTopicInfo turns it back on.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(true);
        // A click on any child view in a row only shows the next_task toast; opening a topic goes
        // through onSelected instead.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ToastUtils.showToast(R.string.next_task);
            }
        });
        mRecy.setAdapter(adapter);
    }

    private void forwardToContainer(String articleId) {
        // The container is the grandparent fragment, cast directly; a null result skips
        // navigation.
        MainFragmentContainer container = (MainFragmentContainer) getParentFragment().getParentFragment();
        if (container != null) {
            container.startArticleDetail(articleId);
        }
    }

    private void loadMore() {
        // Raised before the request, so the presenter is asked for the page after the last one
        // loaded.
        page++;
        presenter.loadTopicInfo(page,2);
    }


    @Override
    public void onRefresh() {
        page = 1;
        // Load-more stays off until showTopicInfo answers, so a scroll to the bottom cannot
        // request page 2 while page 1 is reloading.
        adapter.setEnableLoadMore(false);
        presenter.loadTopicInfo(page,1);
    }



    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter starts only once initData has created it and only while the fragment is
        // attached.
        if (presenter != null && isAdded()) {
            presenter.start();
        }
    }
    private void scrollToTop() {
        mRecy.smoothScrollToPosition(0);
    }

    @Override
    public void onSelected(Object item) {
        // The adapter reports a selected row through ResultCallback; an item that is not a
        // TopicInfoAdapterVO makes the cast throw.
        onTopicSelected((TopicInfoAdapterVO) item);
    }

    public void bindPresenter(@NonNull TopicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTopicInfo(final TopicInfoTO topicInfo, final int nextAction) {
        // Runs for every answer, including empty ones, so the spinner stops and load-more comes
        // back on.
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        // A missing or empty result renders nothing: a refresh keeps the old rows, and a load-more
        // ends paging with loadMoreEnd(true), which hides the end view.
        if(topicInfo != null && !CollectionUtils.isAnyEmpty(topicInfo.getList())) {
            if(nextAction == 1) {
                renderList(true,topicInfo.getList());
            } else {
                // Appended pages render 2000 ms after the response arrives, unless a refresh has
                // replaced the list in the meantime, while refreshes render at once.
                final List shown = adapter.getData();
                mRecy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This compares references: a refresh installs a different list through
                        // setNewData, so a page that arrives late is dropped instead of being
                        // added to the fresh rows.
                        if(adapter.getData() == shown) {
                            renderList(false,topicInfo.getList());
                        }
                    }
                },2000);
            }
        } else {
            if(nextAction == 2) {
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * 渲染列表
     */
    private void renderList(boolean isRefresh,List<TopicInfoVO> list) {
        // A page with fewer than 10 rows is treated as the last one. With 10 rows,
        // loadMoreComplete lets paging go on. With 7 rows, the rows are appended, loadMoreEnd is
        // called with isRefresh false so its end view stays shown, and no_more_data is shown as a
        // toast.
        int total = list == null ? 0 : list.size();
        if(isRefresh) {
            // A refresh swaps in the whole list and leaves the load-more state to showTopicInfo.
            adapter.setNewData(list);
        } else {
            //1.设置数据
            if(total > 0) {
                adapter.addData(list);
            }
            //2.更新界面
            if(total < 10) {
                //数据加载完毕
                adapter.loadMoreEnd(isRefresh);
                // Appends arrive 2000 ms late, so the toast is only shown if the fragment is still
                // attached.
                if(isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 点击文章详情
     */
    public void onTopicSelected(TopicInfoAdapterVO obj) {
        if(obj != null) {
            // The numeric id is passed on as a string to the container's article detail screen.
            forwardToContainer(String.valueOf(obj.getId()));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Stops the refresh spinner each time onShow runs.
        mRefreshLayout.setRefreshing(false);
    }

}
