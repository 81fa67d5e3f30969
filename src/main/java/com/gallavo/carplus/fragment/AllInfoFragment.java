/*
 * Shows a paged, pull-to-refresh list of car information filtered by the choices made in a header
 * of time, type and level options, with every request going through a CarSearchContract presenter.
 * A refresh, a filter change or the first lazy display asks for page 1 with pull type 1, and
 * scrolling to the end asks for the next page with pull type 2. The presenter answers through
 * showCarList with the same pull type: type 1 replaces the list, and any other type appends the
 * rows after a two-second delay. The header options are filled only once both the level and the
 * status lists have arrived. A type chosen through an EventBus event or applyTypeFilter waits in
 * pendingType until that happens. Tapping a row opens the article through the container two
 * fragment levels up.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.CarInfoFilter;
import com.gallavo.carplus.CarInfoHeader;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.AllInfoAdapter;
import com.gallavo.carplus.event.TypeSelectEvent;
import com.gallavo.carplus.contract.CarSearchContract;
import com.gallavo.carplus.presenter.CarListPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.AllInfoVO;
import com.gallavo.common.bean.CarLevelTO;
import com.gallavo.common.bean.CarStatueTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CarInfoHeader.OnFilterChangeListener, CarSearchContract.View {
    /**
     * Page numbers start at 1.
     */
    private static final int DEFAULT_PAGE = 1;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.header)
    CarInfoHeader mCarInfoHeader;

    private static final String TYPE_ARG = "type";
    private static final String LEVEL_ARG = "level";
    /**
     * Read from the arguments. When both are positive, onInvisible() pins the filter to them;
     * otherwise it clears the filter and the header.
     */
    private int searchType;
    private int searchLevel;
    /**
     * Current page. loadData() and reloadData() reset it to 1, and loadMore() increments it.
     */
    private int page = DEFAULT_PAGE;

    /**
     * The single filter object passed to every filterCars call. The header callbacks write into
     * it.
     */
    private CarInfoFilter carInfoFilter;
    private AllInfoAdapter adapter;

    private CarSearchContract.Presenter presenter;
    /**
     * The latest non-empty level and status lists from the presenter. The header is filled only
     * when both have entries.
     */
    private List<CarLevelTO> carLevels = new ArrayList<>();
    private List<CarStatueTO> carStatuses = new ArrayList<>();
    /**
     * The last type requested through applyTypeFilter. It is cleared once the header has selected
     * it.
     */
    private String pendingType;

    public AllInfoFragment() {
    }

    /**
     * Any presenter that is not a CarSearchContract.Presenter throws ClassCastException here.
     * initData() later replaces the attached presenter with a new CarListPresenterImpl.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        this.attachPresenter((CarSearchContract.Presenter) presenter);
    }

    public static AllInfoFragment newDefaultInstance() {
        // Type and level 0 fail the positive check in onInvisible(), so this instance resets its
        // filter and header each time it is hidden.
        return newInstance(0, 0);
    }

    public static AllInfoFragment newInstance(int searchType, int searchLevel) {
        Bundle args = new Bundle();
        args.putInt(TYPE_ARG, searchType);
        args.putInt(LEVEL_ARG, searchLevel);
        AllInfoFragment fragment = new AllInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no bundle at all, both values stay 0, the same as newDefaultInstance().
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments fall back to 1.
            searchType = bundle.getInt(TYPE_ARG, 1);
            searchLevel = bundle.getInt(LEVEL_ARG, 1);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new AllInfoAdapter(null);
        mRecy.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(linearLayoutManager);
        mRecy.setAdapter(adapter);

        // The adapter is bound to the list before setEmptyView is given a layout id, so the
        // adapter has a RecyclerView to inflate that layout against.
        adapter.bindToRecyclerView(mRecy);
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllInfoVO item = (AllInfoVO) adapter.getItem(position);
                if (item != null) {
                    openArticle(item.getArticleId());
                }
            }
        });

        // Replaces the empty view set just above with one inflated against the list's parent.
        initEmptyView();

        presenter = new CarListPresenterImpl(this);

        // The header listener is attached only after the filter exists, because every header
        // callback writes into it.
        carInfoFilter = new CarInfoFilter();
        mCarInfoHeader.setListener(this);
    }

    /**
     * The first load-more after page 1 requests page 2 with pull type 2, and showCarList appends
     * those rows.
     */
    private void loadMore() {
        page++;
        presenter.filterCars(page, 2, carInfoFilter);
    }

    private void openArticle(String articleId) {
        // The result of getParentFragment().getParentFragment() is cast to MainFragmentContainer; any other type throws
        // ClassCastException, while null is skipped.
        MainFragmentContainer parentContainer = (MainFragmentContainer) getParentFragment().getParentFragment();
        if (parentContainer != null) {
            parentContainer.startArticleDetail(articleId);
        }
    }

    private void initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecy.getParent(), false);
        adapter.setEmptyView(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The presenter is started before the first page-1 request.
        super.onLazyInitView(savedInstanceState);
        presenter.start();
        loadData();
    }

    @Override
    protected void onInvisible() {
        // Runs each time the page is hidden. It changes only the filter and the header; the list
        // is not reloaded here.
        super.onInvisible();
        if (searchType > 0 && searchLevel > 0) {
            carInfoFilter.setSearchType(searchType);
            carInfoFilter.setSearchLevel(searchLevel);
        } else {
            carInfoFilter.reset();
            mCarInfoHeader.reset();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        page = DEFAULT_PAGE;
        // Load-more stays off until showCarList turns it back on, so no load-more request can
        // start while page 1 is loading. The page is reset even when the early return below is
        // taken.
        adapter.setEnableLoadMore(false);

        if (presenter == null || !isAdded()) {
            return;
        }

        presenter.filterCars(page, 1, carInfoFilter);
    }

    @Override
    public void onTimeChanged(String time) {
        carInfoFilter.setSearchTime(time);
        reloadData();
    }

    @Override
    public void onTypeChanged(int type) {
        carInfoFilter.setSearchType(type);
        reloadData();
    }

    @Override
    public void onLevelChanged(int level) {
        carInfoFilter.setSearchLevel(level);
        reloadData();
    }

    /**
     * The price bounds are not stored in the filter, so this reloads page 1 with the current
     * filter only.
     */
    @Override
    public void onPriceChanged(int minPrice, int maxPrice) {
        reloadData();
    }

    private void reloadData() {
        page = DEFAULT_PAGE;
        // Same first-page request as loadData, without its load-more disable or its presenter and
        // isAdded() checks.
        presenter.filterCars(page, 1, carInfoFilter);
    }

    public void attachPresenter(@NonNull CarSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarList(final List<AllInfoVO> allInfoVOList, final int pullType) {
        // Every result turns load-more back on and stops the refresh spinner, whatever the pull
        // type.
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);

        if (allInfoVOList == null || CollectionUtils.isAnyEmpty(allInfoVOList)) {
            // With an empty load-more result, the footer ends (loadMoreEnd(true) hides the end
            // view). Any other empty result clears the rows so that the empty view shows.
            if (pullType == 2) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.setNewData(null);
            }

            return;
        }

        if (pullType == 1) {
            updateList(true, allInfoVOList);
        } else {
            // The rows are appended two seconds later, using the list captured in the final
            // parameter.
            mRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateList(false, allInfoVOList);
                }
            }, 2000);
        }
    }

    /**
     * A refresh replaces all rows. A load-more appends the rows and treats fewer than 10 as the
     * last page: 7 rows end load-more and show a toast, while 10 rows complete the load so the
     * next scroll asks for another page.
     */
    private void updateList(boolean isRefresh, List allInfoVOList) {
        int size = allInfoVOList == null ? 0 : allInfoVOList.size();

        if (isRefresh) {
            adapter.setNewData(allInfoVOList);
        } else {
            if (size > 0) {
                adapter.addData(allInfoVOList);
            }

            if (size < 10) {
                adapter.loadMoreEnd();
                // The delayed append can run after the fragment has detached, so the toast is
                // shown only while it is added.
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showCarLevels(List<CarLevelTO> carLevelTOList) {
        // An empty or null list is ignored, and the previous levels are kept.
        if (!CollectionUtils.isAnyEmpty(carLevelTOList)) {
            carLevels.clear();
            carLevels.addAll(carLevelTOList);

            refreshHeader();
        }
    }

    @Override
    public void showCarStatus(List<CarStatueTO> carStatueTOList) {
        if (!CollectionUtils.isAnyEmpty(carStatueTOList)) {
            carStatuses.clear();
            carStatuses.addAll(carStatueTOList);

            refreshHeader();
        }
    }

    private void refreshHeader() {
        // Both lists must be non-empty before the header gets its data; a pending type is then
        // applied to it.
        if (!CollectionUtils.isAnyEmpty(carLevels) && !CollectionUtils.isAnyEmpty(carStatuses)) {
            mCarInfoHeader.setData(carLevels, carStatuses);
            applyTypeFilter(pendingType);
        }
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay balanced with the unregister in onStop(); EventBus rejects registering a subscriber
        // that is already registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the header can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeSelectEvent event) {
        if (event != null) {
            applyTypeFilter(event.getType());
        }
    }

    public void applyTypeFilter(String type) {
        // A non-empty type reaches the header when isAdded() holds and statuses have loaded; until
        // then it is kept, and refreshHeader() applies it once the header is filled.
        pendingType = type;
        // The stored value is set before this check, so an empty or null type replaces any earlier
        // pending type and cancels it.
        if (!TextUtils.isEmpty(type) && isAdded() && !CollectionUtils.isAnyEmpty(carStatuses)) {
            mCarInfoHeader.selectType(type);
            pendingType = null;
        }
    }
}
