/*
 * Shows the configuration list for one car as a pull-to-refresh, paged list. newInstance puts the
 * car id and name in the arguments, and onCreateView reads them back. initData then sets up the
 * toolbar, the RecyclerView with its adapter, and the empty view, and creates a
 * CarSpecPresenterImpl that loads the first page. The presenter answers through showCarSpecs: a
 * refresh replaces the rows at once, while a load-more page is appended 2000 ms later by showData.
 * Tapping a row opens CarConfigFragmentContainer for that spec.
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
import com.gallavo.carplus.adapter.CarInfoDetailAdapter;
import com.gallavo.carplus.contract.CarSpecContract;
import com.gallavo.carplus.presenter.CarSpecPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.CarSpecTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * @desc 车型配置详情
 */
public class CarInfoDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CarSpecContract.View {

    /**
     * Filled in by CarInfoDetailFragment_ViewBinding from the fragment_base_common layout, and set
     * back to null by its unbind.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String ARG_CAR_ID = "carId";
    private static final String ARG_CAR_NAME = "carName";
    private CarInfoDetailAdapter adapter;
    private CarSpecContract.Presenter presenter;

    private int carId;
    private String carName;

    /**
     * Casts whatever it is given, so a presenter that is not a CarSpecContract.Presenter throws
     * ClassCastException here.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        setInfoPresenter((CarSpecContract.Presenter) presenter);
    }

    /**
     * The id and name go into the arguments bundle rather than fields because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static CarInfoDetailFragment newInstance(int carId, String carName) {
        Bundle args = new Bundle();
        args.putInt(ARG_CAR_ID, carId);
        args.putString(ARG_CAR_NAME, carName);
        CarInfoDetailFragment fragment = new CarInfoDetailFragment();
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
        // Without arguments, carId stays 0 and carName stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            carId = bundle.getInt(ARG_CAR_ID,0);
            carName=bundle.getString(ARG_CAR_NAME,null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * initEmptyView must come after initRecycler because it uses the adapter that initRecycler
     * creates. The presenter built here replaces any presenter set through setPresenter, and the
     * first load uses the same arguments as onRefresh.
     */
    @Override
    protected void initData() {
        initToolbar();
        initRecycler();
        initEmptyView();
        presenter = new CarSpecPresenterImpl(this);
        presenter.loadCarSpecs(carId, 1);
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so its layout params
        // fit that parent without adding the view to it; the adapter shows it when it has no rows.
        View emptyView = this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecy.getParent(), false);
        adapter.setEmptyView(emptyView);
    }


    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        adapter = new CarInfoDetailAdapter(Collections.emptyList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, and then the tap does
                // nothing.
                CarSpecTO bean = (CarSpecTO) adapter.getItem(position);
                if(bean!=null){
                    openDetail(bean.getId(),bean.getModelId(),bean.getModelImg(),bean.getName());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(true);
        mRecy.setAdapter(adapter);
    }

    private void openDetail(int id,String modelId,String modelImg,String modelName) {
        startFragment(CarConfigFragmentContainer.newInstance(id,modelId,modelImg,modelName));
    }


    private void initToolbar() {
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
                // Assumes the parent fragment is a MainFragmentContainer; with no parent, nothing
                // is pushed.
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
        adapter.setEnableLoadMore(false);
        presenter.loadCarSpecs(carId, 1);
    }

    public void setInfoPresenter(@NonNull CarSpecContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarSpecs(final List<CarSpecTO> specs, int loadType) {
        // These run for every result, empty or not, so the spinner stops and load more is
        // available again.
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        // loadType 1: refresh, 2: load more
        if (CollectionUtils.isAnyEmpty(specs)) {
            // An empty load-more page ends paging, for example after a full page of 10 is followed
            // by an empty one. An empty refresh clears the rows so that the empty view appears.
            if (loadType == 2) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.setNewData(null);
            }
            return;
        }
        if (loadType == 1) {
            showData(true, specs);
        } else {
            // Posted on the RecyclerView's handler, so showData runs on the UI thread 2000 ms
            // later with the captured specs.
            mRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showData(false, specs);
                }
            }, 2000);
        }
    }

    /**
     * Page size decides whether paging continues. With pages of 10, 10 and 5, the first two call
     * loadMoreComplete, and the 5-item page calls loadMoreEnd and shows the no-more-data toast.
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
                // Only the load-more branch reaches here, so refresh is false in this call.
                adapter.loadMoreEnd(refresh);
                // This can run 2000 ms after the result arrived, so the toast is shown only while
                // the fragment is still attached.
                if (isAdded()) {
                    ToastUtils.showToast(R.string.no_more_data);
                }
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

}
