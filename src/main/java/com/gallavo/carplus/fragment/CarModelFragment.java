/*
 * Lists the models under one car as a pull-to-refresh, paged list. Tapping a model opens
 * CarInfoDetailFragment for it. newInstance stores the car id and name as arguments, and
 * onCreateView reads them. initData wires the toolbar, RecyclerView, adapter and empty view, then
 * has a CarModelPresenter load the first page. Results come back through showCarModels: a refresh
 * replaces the rows immediately, while a load-more page is appended 2000 ms later by showData,
 * which decides from the page size whether paging ends.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.CarModelAdapter;
import com.gallavo.carplus.contract.CarModelContract;
import com.gallavo.carplus.presenter.CarModelPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.CarModelTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * @desc 车型列表
 */
public class CarModelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CarModelContract.View {

    /**
     * Assigned by CarModelFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String ARG_CAR_ID = "carId";
    private static final String ARG_CAR_NAME = "carName";
    private CarModelAdapter adapter;
    private CarModelContract.Presenter presenter;

    private int carId;
    private String carName;

    /**
     * The cast throws ClassCastException for a presenter that is not a CarModelContract.Presenter.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        setModelPresenter((CarModelContract.Presenter) presenter);
    }

    /**
     * Kept in arguments so the values survive the framework recreating the fragment.
     */
    public static CarModelFragment newInstance(int carId, String carName) {
        Bundle args = new Bundle();
        args.putInt(ARG_CAR_ID, carId);
        args.putString(ARG_CAR_NAME,carName);
        CarModelFragment fragment = new CarModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_common;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments leave carId at 0 and carName at null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            carId = bundle.getInt(ARG_CAR_ID,0);
            carName = bundle.getString(ARG_CAR_NAME,null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The adapter must exist before initEmptyView uses it, so the order of these calls matters.
     * Creating the presenter here overrides any presenter set through setPresenter.
     */
    @Override
    protected void initData() {
        initToolbar();
        initRecycler();
        initEmptyView();
        presenter = new CarModelPresenter(this);
        presenter.loadCarModels(carId, 1);
    }

    private void initEmptyView() {
        // attachToRoot is false, so the view only borrows the parent's layout params; the adapter
        // displays it while the list is empty.
        View emptyView = this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecy.getParent(), false);
        adapter.setEmptyView(emptyView);
    }


    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        adapter = new CarModelAdapter(Collections.emptyList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // A null item, such as a position outside the data, is ignored. The model's id
                // becomes the carId of the opened CarInfoDetailFragment.
                CarModelTO bean = (CarModelTO) adapter.getItem(position);
                if (bean != null) {
                    openCarInfo(bean.getId(), bean.getName());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(true);
        mRecy.setAdapter(adapter);
    }

    private void openCarInfo(int modelId, String name) {
        startFragment(CarInfoDetailFragment.newInstance(modelId, name));
    }


    private void initToolbar() {
        // When the name is empty, the title from the layout is kept.
        if (!TextUtils.isEmpty(carName))
            mToolbar.setTitle(carName);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The push happens only when the parent is a MainFragmentContainer instance that
                // is not null.
                MainFragmentContainer container = (MainFragmentContainer) getParentFragment();
                if (container != null) {
                    container.pushChildFragment(SearchFragment.newInstance());
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load more is switched off before the page-1 request so that the two loads do not run
        // together.
        adapter.setEnableLoadMore(false);
        presenter.loadCarModels(carId, 1);
    }

    public void setModelPresenter(@NonNull CarModelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarModels(final List<CarModelTO> models, int loadType) {
        // The spinner stops for every result, including an empty one.
        mRefreshLayout.setRefreshing(false);
        // loadType 1: refresh, 2: load more
        if (CollectionUtils.isAnyEmpty(models)) {
            // An empty load-more page ends paging; an empty refresh sets the data to null so the
            // empty view shows.
            if (loadType == 2) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.setNewData(null);
            }
            return;
        }
        if (loadType == 1) {
            showData(true, models);
        } else {
            // Runs showData on the UI thread after 2000 ms with the captured models.
            mRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showData(false, models);
                }
            }, 2000);
        }
    }

    /**
     * A refresh replaces the rows. A load-more page is appended, and then its size is checked
     * against the page size of 10: a 10-item page calls loadMoreComplete, while a 4-item page
     * calls loadMoreEnd and shows the no-more-data toast.
     */
    private void showData(boolean refresh, List data) {
        int size = data == null ? 0 : data.size();
        if (refresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
            // fewer than a full page of 10 means there is no more data
            if (size < 10) {
                adapter.loadMoreEnd(refresh);
                ToastUtils.showToast(R.string.no_more_data);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

}
